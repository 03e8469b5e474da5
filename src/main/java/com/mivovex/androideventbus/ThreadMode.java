package com.mivovex.androideventbus;

/**
 * Description:use to declare EventHandler should run in which thread.
 */
public enum ThreadMode {

    /**
     * The handler is run on the main thread.
     */
    MAIN,
    POST,
    ASYNC
}
