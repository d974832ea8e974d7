/*
 * Runs queued actions one at a time through a single shared instance. Each doCall waits while the
 * current action is still unmet, otherwise starts the next queued one. Once the queue is empty it
 * fires the callback and clears everything.
 */
package com.qualezo.family.action

import android.util.Log

class ActionDispatcher private constructor() {

    private val state = ActionState()

    /**
     * This resets first, so call it before enqueue, or earlier queued actions are dropped.
     */
    fun setCallback(callback: Action?): ActionDispatcher {
        reset()
        state.callback = callback
        return this
    }


    /**
     * 将尚未满足条件的 [action] 加入队列，已满足的直接忽略
     */
    fun enqueue(action: ContextAction): ActionDispatcher {
        if(action.isValid()){
            return this
        }
        state.enqueue(action)
        return this
    }

    /**
     * 重置所有状态
     */
    fun reset() {
        state.queue.clear()
        state.callback = null
        state.current = null
    }

    fun doCall(){
        val currentAction=state.current
        Log.i("csj123","doCall: "+(currentAction!=null && !currentAction.isValid()) +" " +"  "+state.queue.size+"    "+ (state.callback !=null))
        //判断之前的是否还在执行中
        if (currentAction!=null && !currentAction.isValid() ){
            return
        }
        val callback = state.callback
        // If the queue is empty and there is no callback, nothing happens because poll returns
        // null.
        if (state.queue.size==0 && callback!=null){
            callback.call()
            // Clearing callback and current afterwards makes the callback fire once per
            // setCallback.
            reset()
        }else{
            state.queue.poll()?.let {
                state.current=it
                it.doValid()
            }
        }
    }

    private object InstanceHolder {
        private val dispatcher = ActionDispatcher()
        fun getDispatcher(): ActionDispatcher {
            return dispatcher
        }
    }

    companion object {
        private val instance = InstanceHolder.getDispatcher()

        fun getInstance(): ActionDispatcher {
            return instance
        }

    }

}
