/*
 * An area carrying navigation hints: instruction text, a goal compass direction and a map image
 * path, each in a standard and an accessibility variant. The constraints and filters are passed to
 * Area through its constructor. It only stores and returns these values.
 */
package com.brisalio.pointme.model.area;

import com.brisalio.pointme.model.BeaconConstraint;
import com.brisalio.pointme.model.ConstraintFilters;

import java.util.List;

/**
 * Partial constraints definition plus set of navigation data hints.
 */
public class WayfindingArea extends Area {
    private String instructionText = "";
    private String instructionTextAccessibility = "";

    /**
     * Stored as int, so the empty constructor leaves both directions at 0.
     */
    private int goalCompassDirection;
    private int goalCompassDirectionAccessibility;

    private String mapImageFilePath = "";
    private String mapImageFilePathAccessibility = "";

    public WayfindingArea() {
    }

    /**
     * The Integer arguments are unboxed on assignment, so both goal directions must be non-null.
     * The String arguments are stored as given, so a null replaces the "" default.
     */
    public WayfindingArea(int id, List<BeaconConstraint> beaconConstraints, ConstraintFilters filters,
                          String instructionText, String instructionTextAccessibility,
                          Integer goalCompassDirection, Integer goalCompassDirectionAccessibility,
                          String mapImagePath, String mapImagePathAccessibility) {
        super(id, beaconConstraints, filters);
        this.instructionText = instructionText;
        this.instructionTextAccessibility = instructionTextAccessibility;
        this.goalCompassDirection = goalCompassDirection;
        this.goalCompassDirectionAccessibility = goalCompassDirectionAccessibility;
        this.mapImageFilePath = mapImagePath;
        this.mapImageFilePathAccessibility = mapImagePathAccessibility;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public String getInstructionTextAccessibility() {
        return instructionTextAccessibility;
    }

    /**
     * Boxes the stored int, so this never returns null.
     */
    public Integer getGoalCompassDirection() {
        return goalCompassDirection;
    }

    public Integer getGoalCompassDirectionAccessibility() {
        return goalCompassDirectionAccessibility;
    }

    public String getMapImageFilePath() {
        return mapImageFilePath;
    }

    public String getMapImageFilePathAccessibility() {
        return mapImageFilePathAccessibility;
    }


    ////////////////////////
    // TO STRING PLOX //
    ////////////////////

    public String toString() {

        StringBuilder sb = new StringBuilder();
        // Prints only the standard instruction text and goal direction, shown with a degree sign,
        // for example goal=90°; the accessibility variants and map paths are left out.
        sb.append("WayfindingArea")
                .append("{")
                .append("id=").append(id)
                .append(", instructionText='").append(instructionText).append("'")
                .append(", goal=").append(goalCompassDirection).append('\u00b0')
                .append(", constraints=");

        // Each constraint is followed by a comma and the trailing one is removed; with an empty
        // list nothing is removed.
        for (BeaconConstraint beaconConstraint : beaconConstraints) {
            sb.append(beaconConstraint.toString()).append(',');
        }
        if (beaconConstraints.size() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // Null filters print as an empty "filters=" block.
        sb.append("{");
        sb.append("filters=");
        if (filters != null) {
            sb.append(filters);
        }
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

}
