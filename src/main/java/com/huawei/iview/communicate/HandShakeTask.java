/*
 * TimerTask that calls handshake on its CommHandle each time the timer runs it.
 */
package com.huawei.iview.communicate;

import java.util.TimerTask;

/**
 * Handshake task.
 *
 */
class HandShakeTask extends TimerTask {

    CommHandle comm = null;

    HandShakeTask(CommHandle comm) {
        this.comm = comm;
    }
    
    public void run() {
        comm.handshake();
    }

}
