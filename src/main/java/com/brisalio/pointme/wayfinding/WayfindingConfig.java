/*
 * Reads a JSON file into one shared configuration object through Gson, with custom deserializers
 * for conditions, areas and actions, and hands that object out through getInstance. Gson builds
 * the object with the no-argument constructor, so any setting missing from the JSON keeps its
 * field default. load also sets the static preferences handle that the accessibility and
 * launch-record methods read and write, so it must run before those are called. Those preference
 * values live outside the parsed object and survive a reload.
 */
package com.brisalio.pointme.wayfinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brisalio.pointme.json.ActionDeserializer;
import com.brisalio.pointme.json.AreaDeserializer;
import com.brisalio.pointme.json.ConditionDeserializer;
import com.brisalio.pointme.model.Condition;
import com.brisalio.pointme.model.action.Action;
import com.brisalio.pointme.model.area.Area;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

public class WayfindingConfig {

    private static WayfindingConfig instance;
    /**
     * Set only by load and shared by every instance, so the preference-backed methods need load to
     * have run, even on an instance from getInstance or the public constructor.
     */
    private static SharedPreferences prefs;

    private boolean enabled = false; //Defaults to disabled!
    /**
     * Stays null when the JSON has no areas entry.
     */
    private List<Area> areas;
    private int forceStartAreaId = -1;//Designed to map to Area.id.  Of note is though, id of the area is not the same as its index within the List of areas
    private boolean allowNavigatingToPreviousArea = true;

    private int beaconLifetimeInMillis = 1500;
    private int areaLifetimeInMillis = 5000; //Once inside an area, no other areas are checked until it has been entered for this long
    private int areaTimeoutInMillis = 10000; //If the current area hasn't been satisfied for longer than this, assume the user has left it
    private String lookingForFirstAreaText = "Searching...";
    private boolean triggerAreasWithVolumeButtons = false;

    /**
     * Returns true on success and never returns false; any failure to open or parse the file is
     * logged and rethrown.
     */
    public static boolean load(Context context, File file) throws Exception {
        prefs = context.getSharedPreferences("WayfindingPreferences", Context.MODE_PRIVATE);

        // The reader is closed whether parsing succeeds or throws.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {

            // Each deserializer is registered by type, so Gson uses it wherever that type appears,
            // including inside lists such as areas.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Condition.class, new ConditionDeserializer());
            gsonBuilder.registerTypeAdapter(Area.class, new AreaDeserializer());
            gsonBuilder.registerTypeAdapter(Action.class, new ActionDeserializer());
            Gson gson = gsonBuilder.create();

            // Assigned only after parsing finishes, so a failed parse leaves the previously loaded
            // instance in place.
            instance = gson.fromJson(reader, WayfindingConfig.class);

            return true;
        } catch (Exception e) {
            Log.d("WayfindingConfig", "Wayfinding: Error parsing " + file.getAbsolutePath());
            throw e;
        }
    }

    //Used by Gson for deserialization
    public WayfindingConfig() {
    }

    /**
     * Builds a configuration directly; it does not become the shared instance.
     */
    public WayfindingConfig(boolean enabled, List<Area> areas, int forceStartAreaId, boolean allowNavigatingToPreviousArea, int beaconLifetimeInMillis, int areaLifetimeInMillis, int areaTimeoutInMillis, String lookingForFirstAreaText, boolean triggerAreasWithVolumeButtons) {
        this.enabled = enabled;
        this.areas = areas;
        this.forceStartAreaId = forceStartAreaId;
        this.allowNavigatingToPreviousArea = allowNavigatingToPreviousArea;
        this.beaconLifetimeInMillis = beaconLifetimeInMillis;
        this.areaLifetimeInMillis = areaLifetimeInMillis;
        this.areaTimeoutInMillis = areaTimeoutInMillis;
        this.lookingForFirstAreaText = lookingForFirstAreaText;
        this.triggerAreasWithVolumeButtons = triggerAreasWithVolumeButtons;
    }

    // Singleton
    public static WayfindingConfig getInstance() {

        if (instance == null) {
            Log.d("WayfindingConfig", "getInstance() called but Config hasn't been loaded, using defaults which is probably not what you want.");
            // The fallback is kept, so later calls return the same default object until load
            // replaces it.
            instance = new WayfindingConfig();
        }
        return instance;
    }

    //Convenience getters below
    public boolean isEnabled() {
        return enabled;
    }
    public List<Area> getAreas() {
        return areas;
    }
    public int getForceStartAreaId() {
        return forceStartAreaId;
    }
    public boolean isAllowNavigatingToPreviousArea() {
        return allowNavigatingToPreviousArea;
    }

    public int getBeaconLifetimeInMillis() {
        return beaconLifetimeInMillis;
    }
    public int getAreaLifetimeInMillis() {
        return areaLifetimeInMillis;
    }
    public int getAreaTimeoutInMillis() {
        return areaTimeoutInMillis;
    }
    public String getLookingForFirstAreaText() {
        return lookingForFirstAreaText;
    }
    public boolean isTriggerAreasWithVolumeButtons() {
        return triggerAreasWithVolumeButtons;
    }


    public boolean isAccessibility() {
        return prefs.getBoolean("accessibility", false);
    }
    public void setAccessibility(boolean accessibility) {
        // commit writes synchronously before returning.
        prefs.edit().putBoolean("accessibility", accessibility).commit();
    }
    public void toggleAccessibility() {setAccessibility(!isAccessibility());}

    /**
     * Returns -1 until areaHasBeenLaunched has been called.
     */
    public int getLastAreaLaunched() {
        return prefs.getInt("lastAreaLaunched", -1);
    }
    /**
     * Keys are built per index, so index 3 reads "areaHasBeenLaunched_3"; an index never recorded
     * reads false.
     */
    public boolean getAreaHasBeenLaunched(int areaIndex) {return prefs.getBoolean("areaHasBeenLaunched_" + areaIndex, false);}
    public void areaHasBeenLaunched(int areaIndex) {
        // The flag and the last-launched index go into one edit, so a single commit stores them
        // together.
        prefs.edit()
                .putBoolean("areaHasBeenLaunched_" + areaIndex, true)
                .putInt("lastAreaLaunched", areaIndex).commit();
    }

}
