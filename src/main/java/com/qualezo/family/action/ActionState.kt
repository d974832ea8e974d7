/*
 * Holds the dispatcher's FIFO queue of pending actions, the running action and the final callback.
 */
package com.qualezo.family.action

import java.util.ArrayDeque
import java.util.Queue

class ActionState {

    var callback: Action? = null
    val queue: Queue<ContextAction> =ArrayDeque()
    fun enqueue(action:ContextAction):ActionState{
        queue.add(action)
        return this
    }
    var current:ContextAction?=null
}
