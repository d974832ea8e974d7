package com.qualezo.family.action

import java.util.ArrayDeque
import java.util.Queue

class ActionState {

    var callback: Action? = null
    /**
     * FIFO order: actions start in the order they were enqueued.
     */
    val queue: Queue<ContextAction> =ArrayDeque()
    fun enqueue(valid:ContextAction):ActionState{
        queue.add(valid)
        return this
    }
    var current:ContextAction?=null
}
