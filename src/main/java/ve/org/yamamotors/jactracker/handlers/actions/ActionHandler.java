/*
 * Runs queued actions one at a time. Each action starts on the main thread while a background
 * ThreadTask pass waits for it to finish. add appends to the queue under listLock and calls
 * thread.start(). doInBackground takes the next action, posts trigger and blocks on syncLock until
 * the action releases the handler through remove, keep or moveToEnd; each of these clears
 * runningAction and notifies. listLock guards the queue. syncLock guards runningAction and the
 * handoff between the two threads.
 */
package ve.org.yamamotors.jactracker.handlers.actions;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedList;

import ve.org.yamamotors.utils.utils.ThreadTask;

public final class ActionHandler implements ThreadTask.ThreadAction
{
    /**
     * Pending actions in arrival order. The action being run has already been taken out of this
     * list.
     */
    final           LinkedList<Action> actions       = new LinkedList<>();
    final           Object             listLock      = new Object();
    final           Object             syncLock      = new Object();
    final           ThreadTask         thread        = new ThreadTask(this);
    /**
     * Non-null from the moment doInBackground picks an action until that action releases the
     * handler. A new pass does not pick another action while it is set.
     */
    volatile        Action             runningAction = null;
    final Runnable trigger = new Runnable()
    {
        @Override
        public void run()
        {
            // Runs on the main thread while the background thread waits on syncLock at the post. A
            // release made inside onAction re-enters this lock and notifies. The final notify
            // wakes the waiter for an action that is still running, which then gets onEnd.
            synchronized ( syncLock ) {
                runningAction.start( ActionHandler.this );
                syncLock.notify();
            }
        }
    };

    public ActionHandler()
    {
        thread.start();
    }

    public void add( @NonNull Action action )
    {
        synchronized ( listLock ) {
            actions.add( action );
        }
        thread.start();
    }

    public void delay( long millis )
    {
        // Waits only off the main thread; a call on the main thread returns at once. The wait can
        // end early, because any release or trigger notifies syncLock.
        if ( Looper.getMainLooper() != Looper.myLooper() ) {
            synchronized ( syncLock ) {
                try {
                    syncLock.wait( millis );
                } catch ( InterruptedException ignored ) {
                }
            }
        }
    }

    @Override
    public void doInBackground()
    {
        synchronized ( syncLock ) {
            // Blocks while an earlier action has not released the handler, for example an onEnd
            // override that does not call remove.
            while ( runningAction != null ) {
                try {
                    syncLock.wait();
                } catch ( InterruptedException ignored ) {
                }
            }
            synchronized ( listLock ) {
                if ( !actions.isEmpty() ) {
                    Iterator<Action> it = actions.iterator();
                    runningAction = it.next();
                    it.remove();
                    Action action;
                    while ( it.hasNext() ) {
                        action = it.next();
                        // Later actions of the same type replace the chosen one and are dropped.
                        // Example: queue [A type 1, B type 2, C type 1] runs C and leaves [B]; A
                        // is discarded.
                        if ( action.getActionType() == runningAction.getActionType() ) {
                            it.remove();
                            runningAction = action;
                        }
                    }
                }
            }
            // With an empty queue nothing is posted and the pass ends.
            if ( runningAction != null ) {
                ThreadTask.runOnMainThread( trigger );
                try {
                    syncLock.wait();
                } catch ( InterruptedException ignored ) {
                }
                // An action that released the handler inside onAction has ended already.
                if ( runningAction != null )
                    runningAction.onEnd( this );

            }
        }
    }

    public static abstract class Action
    {
        /**
         * Set by start and cleared by remove, keep or moveToEnd. Each start therefore allows
         * exactly one of these release calls.
         */
        private ActionHandler handler;

        /**
         * Called on the background thread after onAction returns, if the action is still running.
         * The default releases the action, so an action that finishes later must override this.
         */
        protected void onEnd( ActionHandler handler )
        {
            remove();
        }

        protected final void remove()
        {
            synchronized ( handler.syncLock ) {
                synchronized ( handler.listLock ) {
                    handler.actions.remove( this );
                }
                handler.runningAction = null;
                handler.syncLock.notify();
                handler = null;
            }
        }

        /**
         * Releases the handler without touching the queue. The action was already taken off the
         * queue, so it does not run again.
         */
        protected final void keep()
        {
            synchronized ( handler.syncLock ) {
                handler.runningAction = null;
                handler.syncLock.notify();
                handler = null;
            }
        }

        /**
         * Puts this action at the tail of the queue, so it runs again after the others, then
         * releases the handler.
         */
        protected final void moveToEnd()
        {
            synchronized ( handler.syncLock ) {
                synchronized ( handler.listLock ) {
                    handler.actions.remove( this );
                    handler.actions.add( this );
                }
                handler.runningAction = null;
                handler.syncLock.notify();
                handler = null;
            }
        }

        private void start( ActionHandler handler )
        {
            this.handler = handler;
            onAction();
        }

        /**
         * Actions with equal values coalesce in doInBackground. By default every action has type
         * 0, so all such actions coalesce to the newest one.
         */
        protected int getActionType()
        {
            return 0;
        }

        /**
         * Runs on the main thread with handler set. It must eventually lead to a release call.
         */
        protected abstract void onAction();
    }
}
