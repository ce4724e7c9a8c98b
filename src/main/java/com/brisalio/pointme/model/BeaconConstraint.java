/*
 * Holds one required beacon UUID with an RSSI condition and an angle condition. It checks one
 * beacon's calculated data against them and returns a result that records separately whether the
 * UUID matched and whether each condition held.
 */
package com.brisalio.pointme.model;

import com.brisalio.pointme.model.satisfactionresult.BeaconConstraintSatisfactionResult;

/**
 * A parameter of an Area modifying how close the user must be to a certain beacon.
 */
public class BeaconConstraint {

	private int beaconUUID;
	private Condition RSSICondition;
	private Condition angleCondition;

    public BeaconConstraint() {
    }
	
	/**
	 * evaluateFor calls methods on both conditions, so an instance built with the empty
	 * constructor, which leaves them null, must not be evaluated.
	 */
	public BeaconConstraint(int beaconUUID, Condition RSSICondition, Condition angleCondition) {
		this.beaconUUID = beaconUUID;
		this.RSSICondition = RSSICondition;
		this.angleCondition = angleCondition;
	}
	
	
	////////////////////////
	// GETTERS & SETTERS //
	//////////////////////
	
	public int getBeaconUUID() {
		return beaconUUID;
	}

	public Condition getRSSICondition() {
		return RSSICondition;
	}

    public Condition getAngleCondition() {
        return angleCondition;
    }
	
	
	/////////////
	// LOGIC //
	///////////
	
	public BeaconConstraintSatisfactionResult evaluateFor(CalculatedBeaconData calculatedBeaconData) {
		// All three checks run even when the UUIDs differ; the UUID match is only a flag in the
		// result, so Area, which matches UUIDs before calling, always gets it as true.
		return new BeaconConstraintSatisfactionResult(this.beaconUUID, 
				(calculatedBeaconData.getBeaconUUID() == this.beaconUUID),
				this.RSSICondition.isSatisfiedBy(calculatedBeaconData.getBeaconAverageRSSI()),
                this.angleCondition.isSatisfiedByRange(calculatedBeaconData.getAngleRange()));
	}
	
	
	/////////////////////
	// TO STRING PLOX //
	/////////////////////
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{UUID=")
			.append(this.beaconUUID)
			.append(", RSSI=")
			.append(this.RSSICondition)
            .append(", angle=")
            .append(this.angleCondition)
			.append("}");
		return sb.toString();
	}
	
}
