/*
 * Plays alarm sounds through one shared instance that holds one audio clip per alarm level.
 * initialize loads the clips from the configured sound files once. playSound then picks a clip by
 * level: a lower index takes priority over a higher one, and a higher index replaces the current
 * clip only when the low-level flag is set, as playLowSound and changePlayMode do. In timed mode a
 * StopSoundTask on the shared timer calls stopVoice after the configured seconds. setVoiceStop
 * mutes everything until it is called with false.
 */
package com.huawei.ilmt.service.alarm.struct;

import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.util.DebugTracer;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.net.URL;
import java.util.TimerTask;

public class LmtAlarmSoundToolkit {
    /**
     * Number of levels and so the size of globeClip; valid levels run from 0 to ALARM_LEVEL_NUM -
     * 1.
     */
    private static final int ALARM_LEVEL_NUM = LmtAlarmConstant.alarmLevel.length;

    /**
     * One clip per level, shared by the class. An entry stays null when that level's file is not a
     * regular file, and playSound then ignores the level.
     */
    static AudioClip[] globeClip = new AudioClip[ALARM_LEVEL_NUM];

    /**
     * Set by setVoiceStop and reset by initialize; while true, playSound returns at once.
     */
    static boolean bCloseAllSound = false;

    /**
     * Guards initialize so the clips load once; clear resets it so the next initialize reloads
     * them from the current config.
     */
    private boolean hasInitialized = false;

    protected LmtTimer timer = LmtTimer.getLmtTimer();

    private TimerTask stopSoundTask = null;

    private final int SECOND2MILLISECOND = 1000;

    /**
     * Marks that no clip is tracked. Being larger than any level, it makes every valid level win
     * the iCurrentLevel > iPlayLevel test, so the first request always starts.
     */
    private final int LEVEL_INVALID = 1000;

    private int iCurrentLevel = LEVEL_INVALID;

    /**
     * Mode of the last playSound call; playLowSound reuses it and changePlayMode compares against
     * it.
     */
    private boolean blLoopPlay = false;

    /** Whether a lower-priority level may replace the clip currently playing. */
    private boolean blAllowLowLevel = false;

    /**
     * Created eagerly and returned by getInstance.
     */
    private static LmtAlarmSoundToolkit soundToollit = new LmtAlarmSoundToolkit();

    private LmtAlarmSoundToolkit() {
    }

    public static LmtAlarmSoundToolkit getInstance() {
        return soundToollit;
    }

    public void initialize() {
        try {
            if (hasInitialized) {
                return;
            }
            hasInitialized = true;
            bCloseAllSound = false;
            initGlobeStatic();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "LmtAlarmSoundToolkit",
                              "LmtAlarmSoundToolkit()",
                              "initialize faild!" + e.toString());
        }
    }

    public void clear() {
        hasInitialized = false;
    }

    /**
     * Requests a level without the low-level override, so it cannot displace a clip of higher
     * priority (lower index).
     */
    public void playSound(int iLevel, boolean blLoopPlaySound) {
        playSound(iLevel, blLoopPlaySound, false);
    }

    private synchronized void playSound(int iPlayLevel, boolean blLoopPlaySound, boolean allowLowLevel) {
        if (bCloseAllSound) {
            return;
        }
        // An out-of-range level, such as the LEVEL_INVALID that changePlayMode passes when nothing
        // is tracked, stops the current sound instead.
        if (! (0 <= iPlayLevel && iPlayLevel <= ALARM_LEVEL_NUM - 1)) {
            stopVoice();
            return;
        }
        // A level whose sound file was not found has no clip to play.
        if (null == globeClip[iPlayLevel]) {
            return;
        }
        blLoopPlay = blLoopPlaySound;
        blAllowLowLevel = allowLowLevel;
        // Loop mode keeps no stop task, so any pending one is cancelled first.
        if (blLoopPlaySound) {
            stopTask();
            // Example: with 2 playing, a request for 0 stops clip 2 and loops clip 0, while a
            // request for 3 is ignored unless the low-level flag is set.
            if (iCurrentLevel > iPlayLevel) {
                if (LEVEL_INVALID != iCurrentLevel) {
                    globeClip[iCurrentLevel].stop();
                }
                iCurrentLevel = iPlayLevel;
                globeClip[iCurrentLevel].loop();
            } else if (iCurrentLevel == iPlayLevel) {
                return;
            } else {
                // Here iCurrentLevel is below a valid level, so it names a real clip that can be
                // stopped.
                if (blAllowLowLevel) {
                    globeClip[iCurrentLevel].stop();
                    globeClip[iPlayLevel].loop();
                    iCurrentLevel = iPlayLevel;
                    blAllowLowLevel = false;
                }
            }
        } else {
            // iTime is in seconds, so 5 becomes 5000 ms. The clip loops until StopSoundTask fires
            // after that delay. A time of 0 plays the clip once: it takes over by the same level
            // rules, and no stop task or current level is kept.
            int iPlayTimer = LmtAlarmManager.getInstance().getsystConfig().alarmSoundConfigs[iPlayLevel].iTime *
                    SECOND2MILLISECOND;
            if (0 == iPlayTimer) {
                if ((iCurrentLevel < iPlayLevel) && ! blAllowLowLevel) {
                    return;
                }
                // stopVoice clears iCurrentLevel, so after a one-shot nothing is tracked and the
                // next request of any level starts.
                stopVoice();
                globeClip[iPlayLevel].play();
                return;
            }
            if (iCurrentLevel > iPlayLevel) {
                if (LEVEL_INVALID != iCurrentLevel) {
                    globeClip[iCurrentLevel].stop();
                    stopTask();
                }
                iCurrentLevel = iPlayLevel;
                globeClip[iCurrentLevel].loop();
            } else if (iCurrentLevel == iPlayLevel) {
                // Same level: the clip keeps looping and only the stop timer is restarted below,
                // which extends the play time.
                stopTask();
            } else {
                if (! blAllowLowLevel) {
                    return;
                }
                globeClip[iCurrentLevel].stop();
                stopTask();
                globeClip[iPlayLevel].loop();
                iCurrentLevel = iPlayLevel;
                blAllowLowLevel = false;
            }
            stopSoundTask = new StopSoundTask();
            // Scheduled at a fixed rate, but the first run calls stopVoice, which cancels this
            // task through stopTask, so it acts as one stop after iPlayTimer ms.
            timer.scheduleAtFixedRate(stopSoundTask, iPlayTimer, iPlayTimer);
        }
    }

    /**
     * true stops the current sound and makes later playSound calls do nothing; false only lifts
     * the mute and starts nothing.
     */
    public void setVoiceStop(boolean bFlag) {
        bCloseAllSound = bFlag;
        if (bFlag) {
            stopVoice();
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmSoundToolkit", "setVoiceStop()", Boolean.toString(bFlag));
    }

    /**
     * Stops the tracked clip and its pending stop task, then marks nothing as tracked. A one-shot
     * clip started with play is not tracked, so it is not stopped here.
     */
    public synchronized void stopVoice() {
        if (LEVEL_INVALID != iCurrentLevel) {
            globeClip[iCurrentLevel].stop();
            if (null != stopSoundTask) {
                stopTask();
            }
        }
        iCurrentLevel = LEVEL_INVALID;
    }

    /**
     * Replays in the current mode with the low-level override, so a higher index may replace the
     * current clip once.
     */
    public void playLowSound(int iLevel) {
        playSound(iLevel, blLoopPlay, true);
    }

    //static internal data
    private void initGlobeStatic() {
        // Each level's clip is built from its configured file. Any exception ends the loop, so
        // later levels keep whatever clip they held.
        LmtAlarmSoundConfig[] currentSound = LmtAlarmManager.getInstance().getsystConfig().alarmSoundConfigs;
        URL url = null;

        String stSoundFileName = null;

        String sURL = null;
        try {
            for (int i = 0; i < ALARM_LEVEL_NUM; i++) {
                stSoundFileName = currentSound[i].sFileName;
                sURL = getVoiceUrlStr(stSoundFileName);
                if (null != sURL) {
                    // The old clip is stopped before it is replaced, so a reload does not leave a
                    // replaced clip sounding.
                    if (null != globeClip[i]) {
                        globeClip[i].stop();
                    }
                    url = new URL(sURL);
                    globeClip[i] = Applet.newAudioClip(url);
                } else {
                    globeClip[i] = null;
                }
            }
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "LmtAlarmSoundToolkit",
                              "initGlobeStatic()",
                              "initialize static data faild!" + e.toString());
        }
    }

    /**
     * Returns a file: URL string for an existing regular file, or null when the path is missing or
     * is a directory.
     */
    private String getVoiceUrlStr(String sFileName) {
        File file = new File(sFileName);
        if (file.isFile()) {
            return "file:///" + file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * True only while a level from 0 to 3 is tracked; LEVEL_INVALID and one-shot plays count as
     * not playing.
     */
    public boolean isSoundPlay() {
        return (iCurrentLevel >= 0 && iCurrentLevel <= 3);
    }

    public int getCurrentPlayLever() {
        return iCurrentLevel;
    }

    /**
     * Cancelling the stop task and then replaying the same level turns a timed clip into an
     * endless loop, because playSound returns on the same level in loop mode. A looping clip
     * instead gets a fresh stop timer. With no level tracked, playSound just stops.
     */
    public void changePlayMode(boolean blLoopPlaySound) {
        if (null != stopSoundTask) {
            stopTask();
        }
        if (blLoopPlaySound) {
            if (! blLoopPlay) {
                playSound(iCurrentLevel, blLoopPlaySound, true);
            }
        } else {
            if (blLoopPlay) {
                playSound(iCurrentLevel, blLoopPlaySound, true);
            }
        }
    }

    /**
     * Cancels and forgets the pending stop task; does nothing when none is set.
     */
    private synchronized void stopTask() {
        if (null != stopSoundTask) {
            timer.stopTask(stopSoundTask);
            stopSoundTask = null;
        }
    }

    /**
     * Timer task that ends a timed play by calling stopVoice.
     */
    private class StopSoundTask
        extends TimerTask {
        public void run() {
            stopVoice();
        }
    }
}
