package com.brisalio.pointme.wayfinding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brisalio.pointme.core.PointMeSensor;
import com.brisalio.pointme.model.BeaconConstraint;
import com.brisalio.pointme.model.CalculatedBeaconData;
import com.brisalio.pointme.model.action.LaunchAdvertAction;
import com.brisalio.pointme.model.area.ActionArea;
import com.brisalio.pointme.model.area.Area;
import com.brisalio.pointme.model.satisfactionresult.SatisfactionResult;
import com.brisalio.pointme.sensors.CompassSensor;
import com.brisalio.pointme.sensors.UpwardOrientationSensor;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Runs the state machine IDLE -> LOOKING_FOR_AN_AREA_TO_START -> IN_AREA, driven by beacon data
 * from PointMeSensor. Compass and orientation readings are cached and passed into every constraint
 * check.
 */
public class WayfindingManager implements PointMeSensor.Listener, CompassSensor.Listener, UpwardOrientationSensor.Listener {

    private static final Level logLevel = Level.ALL;
    //Within this time after starting, an area that was the last one launched is not launched again unless another area was launched since
    private static final int AREA_TYPE_ACTION_COOLDOWN_MILLIS = 5000;


    public interface Listener {
        void onAreaReached(Area area, boolean launchedAction);
        void onOutsideAllAreas();

        void onDeviceOrientationChanged(boolean facingUp);
        void onNewCompassAzimuth(float azimuth);
        void onCompassAccuracyChanged(int accuracy);

        void checkingWhetherPotentialAreaReached(Area potentialArea, SatisfactionResult satisfactionResult);
    }

    private enum State {
        IDLE,
        LOOKING_FOR_AN_AREA_TO_START,
        IN_AREA
    }

    private State state = State.IDLE;
    private PointMeSensor pointMeSensor;
    private final List<Listener> listeners = new ArrayList<>();
    private int currentAreaIndex;
    private long managerStartedMillis, currentAreaFirstSeen, currentAreaLastSeen;
    private boolean reportPotentialAreaReachedChecks = false;

    /**
     * Calling it while running does nothing. It throws if the config has no areas.
     */
    public void start(Context context, String pointMeSensorKey) throws InvalidParameterException {
        log("Start called", Level.INFO);

        if (!isRunning()) {
            log("Starting", Level.INFO);
            if (getAreas() == null || getAreas().size() == 0) {
                log("No Areas, not starting", Level.WARNING);
                throw new InvalidParameterException("There are no Areas in the config");
            }

            // Baseline for AREA_TYPE_ACTION_COOLDOWN_MILLIS in reachedArea.
            managerStartedMillis = System.currentTimeMillis();

            upwardOrientationSensor = new UpwardOrientationSensor(context);
            upwardOrientationSensor.setListener(this);
            upwardOrientationSensor.start();
            compassSensor = new CompassSensor(context);
            compassSensor.setListener(this);
            compassSensor.start();
            pointMeSensor = new PointMeSensor();
            pointMeSensor.addListener(this);
            pointMeSensor.start(context, pointMeSensorKey);
            // The loop first runs one second from now, so the state set on the next line is in
            // place before it checks anything.
            startLoop();
            changeState(State.LOOKING_FOR_AN_AREA_TO_START);
        }
    }


    /**
     * Listeners are cleared before changeState(IDLE), so the posted outside-all-areas notification
     * finds an empty list. Once state is IDLE, the periodic loop stops reposting. The compass and
     * orientation sensors stop too; start() makes new ones.
     */
    public void stop() {
        log("Stop called", Level.INFO);
        if (isRunning()) {
            log("Stopping", Level.INFO);
            listeners.clear();
            compassSensor.stop();
            upwardOrientationSensor.stop();

            if (pointMeSensor != null && pointMeSensor.isRunning()) {
                pointMeSensor.stop();
                pointMeSensor.removeListener(this);
            }

            changeState(State.IDLE);
        }

    }
    /**
     * Only compass and orientation sensors are paused, and beacon tracking keeps running.
     */
    public void onPause() {
        log("onPause", Level.INFO);
        compassSensor.stop();
        upwardOrientationSensor.stop();
    }
    public void onResume() {
        log("onResume", Level.INFO);
        compassSensor.start();
        upwardOrientationSensor.start();
    }

    public void setReportCheckingWhetherPotentialAreaReached(boolean reportPotentialAreaReachedChecks) {
        this.reportPotentialAreaReachedChecks = reportPotentialAreaReachedChecks;
    }

    public boolean isRunning() {
        return state != State.IDLE;
    }
    public void addListener(Listener listener) {
        listeners.add(listener);
    }
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public PointMeSensor getPointMeSensor() {return pointMeSensor;}
    public List<Area> getAreas() {
        return WayfindingConfig.getInstance().getAreas();
    }
    /**
     * Null while idle or still looking for a start area.
     */
    public Area getCurrentArea() {
        if (isRunning() && state != State.LOOKING_FOR_AN_AREA_TO_START) {
            return getAreas().get(currentAreaIndex);
        }
        return null;
    }

    //Favors the forced start area id while looking for a start area, otherwise the area after the current one
    public Area getNextArea() {
        if (!isRunning()) {
            return null;
        }

        List<Area> areas = getAreas();
        if (state == State.LOOKING_FOR_AN_AREA_TO_START) {
            int forceStartAreaId = WayfindingConfig.getInstance().getForceStartAreaId();
            // If no area carries the forced id, this falls through and returns null, because the
            // state is not IN_AREA.
            if (forceStartAreaId != -1 && areas != null && areas.size() > 0 ) {
                //We're supposed to force the user into a specific area, just find it and go!
                for (Area a : areas) {
                    if (a.getId() == forceStartAreaId) {
                        return a;
                    }
                }
            }
        }

        // Example: with 4 areas, index 3 is the last one, so there is no next area.
        if (state == State.IN_AREA && currentAreaIndex < getAreas().size() - 1 ) {
            return getAreas().get(currentAreaIndex + 1);
        } else {
            return null;
        }
    }
    public Area getPreviousArea() {
        if (isRunning() && state != State.LOOKING_FOR_AN_AREA_TO_START && currentAreaIndex > 0) {
            return getAreas().get(currentAreaIndex - 1);
        }
        return null;
    }

    /**
     * Order matters, because checkAreas moves to the first satisfied candidate. The next area is
     * always tried before the previous one.
     */
    private List<Area> getCandidateNextAreas() {
        if (!isRunning()) {
            return new ArrayList<>();
        }

        List<Area> potentialAreas = new ArrayList<>();

        if (state == State.LOOKING_FOR_AN_AREA_TO_START) {
            //If we're force to start in the area, the first potential area will only be that area
            int forceStartAreaId = WayfindingConfig.getInstance().getForceStartAreaId();
            if (forceStartAreaId != -1) {
                for (Area a : getAreas()) {
                    if (a.getId() == forceStartAreaId) {
                        potentialAreas.add(a);
                        break;
                    }
                }

            }

            //If we're not forced to a specific starting area, we could be in any of them.
            if (potentialAreas.size() == 0) {
                potentialAreas.addAll(getAreas());
            }

        } else if (state == State.IN_AREA) {

            //We're in an area, the next and previous areas are potentials
            Area nextArea = getNextArea();
            if (nextArea != null) {
                potentialAreas.add(nextArea);
            }
            //Optionally add the previous area as a possible candidate
            if (WayfindingConfig.getInstance().isAllowNavigatingToPreviousArea()) {
                Area previousArea = getPreviousArea();
                if (previousArea != null) {
                    potentialAreas.add(previousArea);
                }
            }

        }
        return potentialAreas;
    }

    /**
     * Manual navigation. At the last area it does nothing. While looking, it starts at index 0.
     */
    public void triggerNextArea() {
        if (!isRunning()) {
            return;
        }

        switch (state) {
            case LOOKING_FOR_AN_AREA_TO_START:
                //If we're looking for an area to start, start with the first one
                reachedArea(getAreas().get(0), 0);
                break;
            case IN_AREA:
                //If we're actually in an area, simply go to the next one in the list
                if (currentAreaIndex < getAreas().size() -1) {
                    reachedArea(getAreas().get(currentAreaIndex + 1), currentAreaIndex+1);
                }
                break;
            default:
                break;
        }

    }
    public void triggerPreviousArea() {
        if (!isRunning()) {
            return;
        }

        switch (state) {
            case LOOKING_FOR_AN_AREA_TO_START:
                //If we're looking for one and the user really wants a previous one, assume they want the last one
                reachedArea( getAreas().get(getAreas().size() - 1), getAreas().size() - 1);
                break;
            case IN_AREA:
                //If we're actually in an area, simply go to the previous one in the list
                if (currentAreaIndex > 0) {
                    reachedArea(getAreas().get(currentAreaIndex - 1), currentAreaIndex - 1);
                }
                break;
            default:
                break;
        }
            
    }



    /**
     * Level.ALL has the lowest intValue, so every message is logged.
     */
    private void log(String msg, Level level) {
        if (level.intValue() >= logLevel.intValue()) {
            Log.d("WFMGR", msg);
        }
    }

    /**
     * Entering IDLE or LOOKING resets currentAreaIndex to -1 and notifies listeners before the
     * state field changes.
     */
    private void changeState(State newState) {
        log("Changed state to " + newState.name(), Level.INFO);

        switch (newState) {
            case LOOKING_FOR_AN_AREA_TO_START:
            case IDLE:
                notifyOutsideAllAreas();
                currentAreaIndex = -1;
                break;
        }

        state = newState;
    }

    /**
     * The log line reads the first beacon constraint, so every area reached needs at least one.
     */
    private void reachedArea(Area area, int areaIndex) {

        int areaId=area.getId();
        log("Reached area " + areaId +". 1st Angle " + area.getBeaconConstraints().get(0).getAngleCondition().toString() + ". 1st RSSI " + area.getBeaconConstraints().get(0).getRSSICondition().toString(), Level.INFO);

        // changeState runs before the index is set, so the index is not reset after being
        // assigned.
        changeState(State.IN_AREA);
        currentAreaIndex = areaIndex;
        currentAreaLastSeen = currentAreaFirstSeen = System.currentTimeMillis();

        boolean launchAction = false;
        // A just-once area launches only if it has never launched. Any other action area launches
        // when this index was not the last one launched, or when more than 5000 ms have passed
        // since start. Example: start at t=0, last launched index 2. Reaching index 2 again at
        // t=3000 does not launch it; at t=6000 it does.
        if (area instanceof ActionArea) {
            if (((ActionArea) area).isLaunchJustOnce()) {
                //If the action is supposed to launch just once, ignore it if it has been launched.
                launchAction = !WayfindingConfig.getInstance().getAreaHasBeenLaunched(currentAreaIndex);
            } else if (WayfindingConfig.getInstance().getLastAreaLaunched() != currentAreaIndex || System.currentTimeMillis() > managerStartedMillis + AREA_TYPE_ACTION_COOLDOWN_MILLIS) {
                launchAction = true;
            }
        }

        if (launchAction) {
            // Records both the launch and this index as the last one launched.
            WayfindingConfig.getInstance().areaHasBeenLaunched(currentAreaIndex);
        }

        // Listeners are called synchronously on the thread that delivered the beacon data or the
        // trigger call.
        for (Listener listener : listeners) {
            listener.onAreaReached(area, launchAction);
        }

    }

    /**
     * Example: with areaLifetime 5000 and the area entered at t=0, data at t=3000 only refreshes
     * the current area. From t=5000 on, candidate areas are checked as well.
     */
    private void checkAreas(List<CalculatedBeaconData> calculatedBeaconData ) {
        if (!isRunning() || calculatedBeaconData == null || calculatedBeaconData.size() == 0) {
            return;
        }

        List<Area> potentialAreas;
        if (state == State.IN_AREA && currentAreaFirstSeen + WayfindingConfig.getInstance().getAreaLifetimeInMillis() > System.currentTimeMillis()) {
            //Not re-checking if we're still within area life
            potentialAreas = new ArrayList<>();
        } else {
            potentialAreas = getCandidateNextAreas();
        }

        log("checkIfWeMovedToAnArea - PotentialAreas = " + potentialAreas.size(), Level.INFO);

        if (reportPotentialAreaReachedChecks) {
            for (Area potentialArea : potentialAreas) {
                //Only report if we're already in an area.
                if (state == State.IN_AREA) {
                    SatisfactionResult result = potentialArea.evaluateConstraintSatisfactionWith(calculatedBeaconData, orientationFacingUp, compassAzimuth, compassAccuracy);
                    for (Listener listener : listeners) {
                        listener.checkingWhetherPotentialAreaReached(potentialArea, result);
                    }
                }
            }
        }

        //Move to the first potential area whose constraints are all satisfied
        for (Area potentialArea : potentialAreas) {
            if (potentialArea.satisfiesEveryConstraintIn(calculatedBeaconData, orientationFacingUp, compassAzimuth, compassAccuracy)) {
                // Pass on the video sync data of the beacon named by the advert action
                if (potentialArea instanceof ActionArea) {
                    ActionArea newArea = (ActionArea)potentialArea;
                    if (newArea.getAction() instanceof LaunchAdvertAction) {
                        LaunchAdvertAction advertAction = (LaunchAdvertAction)newArea.getAction();
                        for (CalculatedBeaconData beaconData : calculatedBeaconData) {
                            if (beaconData.getBeaconUUID() == advertAction.getUuidOfBeaconWithVideoSyncData()) {
                                advertAction.setVideoSyncPlaybackData(beaconData.getVideoSyncPlaybackData());
                            }
                        }
                    }
                }
                // The list index is looked up by id because Area.id and position differ.
                reachedArea(potentialArea, getIndexForAreaID(potentialArea.getId()));
                return;
            }
        }

        //We're in an area, so if none of the potential areas said we're there, and we're still within our area timeout one last check is if we're
        //still satisfied in our current area.  If so, that effectively refreshes it.
        if (state == State.IN_AREA) {
            boolean stillInArea = getCurrentArea().satisfiesEveryConstraintIn(calculatedBeaconData, orientationFacingUp, compassAzimuth, compassAccuracy);
            log("checkIfWeMovedToAnArea - IN_AREA " + getCurrentArea().getId() + ". Still Satisfied? " + stillInArea, Level.INFO);
            if (stillInArea) {
                currentAreaLastSeen = System.currentTimeMillis();
            }
        }
    }

    /**
     * Reposts itself every 1000 ms on the main looper until the manager is idle. Example: with
     * areaTimeout 10000 and the area last seen at t=0, the timeout fires on the first tick after
     * t=10000, so up to one second late.
     */
    private void startLoop() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(()-> {
            //The only periodic loop-y thing to do is make sure we still are in the current area
            if (!isRunning()) {
                return;
            }


            if (state == State.IN_AREA && System.currentTimeMillis() > currentAreaLastSeen + WayfindingConfig.getInstance().getAreaTimeoutInMillis()) {
                //Timed out!  We left.  Go looking for an area again
                log("Area " + getCurrentArea().getId() + " timed out, we left! Changing state to 'LOOKING_FOR_AN_AREA_TO_START'", Level.INFO);
                changeState(State.LOOKING_FOR_AN_AREA_TO_START);
            }

            startLoop();
        }, 1000);
    }

    private int getIndexForAreaID(int areaId) {
        for(int x=0; x<getAreas().size(); x++) {
            if(getAreas().get(x).getId() ==areaId) {
                return x;
            }
        }
        return -1;
    }

    /**
     * Posted to the main looper, so listeners hear of it after this call returns, and only those
     * registered when it runs.
     */
    private void notifyOutsideAllAreas() {
        log("Outside all areas!", Level.INFO);

        new Handler(Looper.getMainLooper()).post(()-> {
            for (Listener listener : listeners) {
                listener.onOutsideAllAreas();
            }
        });

    }

    @Override
    public void onNewState(PointMeSensor.State state) {

    }

    @Override
    public void onNewBeaconTracked(int UUID) {

    }

    @Override
    public void onBeaconLost(int UUID) {

    }

    @Override
    public void onBeaconDataCalculated(List<CalculatedBeaconData> beaconData) {
        checkAreas(beaconData);
    }

 

    /**
     * Cached readings start at 0 and false until the first sensor callback, and checkAreas uses
     * whatever was last received.
     */
    private CompassSensor compassSensor;
    private float compassAzimuth;
    @Override
    public void onNewAzimuth(float azimuth) {
        compassAzimuth = azimuth;
        for (Listener listener : listeners) {
            listener.onNewCompassAzimuth(compassAzimuth);
        }
    }
    private int compassAccuracy;
    @Override
    public void onAccuracyChanged(int accuracy) {
        compassAccuracy = accuracy;
        for (Listener listener : listeners) {
            listener.onCompassAccuracyChanged(compassAccuracy);
        }
    }

    private UpwardOrientationSensor upwardOrientationSensor;
    private boolean orientationFacingUp;
    @Override
    public void onDeviceOrientationChanged(boolean isFacingUp) {
        orientationFacingUp = isFacingUp;
        for (Listener listener : listeners) {
            listener.onDeviceOrientationChanged(orientationFacingUp);
        }
    }

}
