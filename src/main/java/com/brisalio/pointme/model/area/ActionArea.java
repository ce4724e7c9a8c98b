/*
 * An area that adds an action to its inherited beacon constraints and filters. It also stores how
 * the action is launched: whether launching ends wayfinding, whether it launches only once, and a
 * description and image path. It only holds values; the constraints are evaluated by Area's
 * methods.
 */
package com.brisalio.pointme.model.area;

import com.brisalio.pointme.model.BeaconConstraint;
import com.brisalio.pointme.model.ConstraintFilters;
import com.brisalio.pointme.model.action.Action;

import java.util.List;

/**
 * A constraints definition plus an action to launch and its description.
 */
public class ActionArea extends Area {
    /**
     * These defaults remain when the empty constructor is used.
     */
    private Action action = null;
    private boolean launchingThisActionEndsWayfinding = false;
    private boolean launchJustOnce = false;
    private String actionDescription = null;
    private String actionImageFilePath = null;

    public ActionArea() {
    }

    public ActionArea(int id, List<BeaconConstraint> beaconConstraints, ConstraintFilters filters,
                      Action action, boolean launchingThisActionEndsWayfinding, boolean launchJustOnce,
                      String actionDescription, String actionImageFilePath) {
        // Sets the inherited protected fields directly, giving the same state as Area's
        // three-argument constructor.
        this.id = id;
        this.beaconConstraints = beaconConstraints;
        this.filters = filters;
        this.action = action;
        this.launchingThisActionEndsWayfinding = launchingThisActionEndsWayfinding;
        this.launchJustOnce = launchJustOnce;
        this.actionDescription = actionDescription;
        this.actionImageFilePath = actionImageFilePath;
    }

    public int getId() {
        return id;
    }

    public List<BeaconConstraint> getBeaconConstraints() {
        return beaconConstraints;
    }

    public ConstraintFilters getFilters() {
        return filters;
    }

    public Action getAction() {
        return action;
    }

    public boolean isLaunchingThisActionEndsWayfinding() {
        return launchingThisActionEndsWayfinding;
    }

    public boolean isLaunchJustOnce() {
        return launchJustOnce;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public String getActionImageFilePath() {
        return actionImageFilePath;
    }


    ////////////////////////
    // TO STRING PLOX //
    ////////////////////

    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("ActionArea")
                .append("{")
                .append("id=").append(id)
                .append(", actionDescription='").append(actionDescription).append("'")
                .append(", constraints=");

        // Each constraint is followed by a comma, and the last comma is then removed; with no
        // constraints nothing is removed. beaconConstraints must be non-null here.
        for (BeaconConstraint beaconConstraint : beaconConstraints) {
            sb.append(beaconConstraint.toString()).append(',');
        }
        if (beaconConstraints.size() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // The filters block follows the constraints with no separator; null filters print as an
        // empty "filters=".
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
