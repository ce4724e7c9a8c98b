/*
 * Chooses the concrete Area class from the shape of the JSON object and lets Gson's context fill
 * it.
 */
package com.brisalio.pointme.json;

import com.brisalio.pointme.model.area.ActionArea;
import com.brisalio.pointme.model.area.Area;
import com.brisalio.pointme.model.area.WayfindingArea;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * An area object with an "action" member becomes an ActionArea, any other a WayfindingArea.
 * The keys are the fields of those classes (and of Area, BeaconConstraint and ConstraintFilters);
 * conditions and the action go through their own deserializers.
 */
public class AreaDeserializer implements JsonDeserializer<Area> {

    public AreaDeserializer() {
    }

    @Override
    public Area deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Only the key's presence counts, so "action": null still gives an ActionArea. Input that
        // is not an object throws IllegalStateException from getAsJsonObject.
        if (json.getAsJsonObject().has("action")) {
            // The concrete class is requested so the context does not call this deserializer
            // again.
            return context.deserialize(json, ActionArea.class);
        }
        return context.deserialize(json, WayfindingArea.class);
    }
}
