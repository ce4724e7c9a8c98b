/*
 * A single callback with no arguments; implementers read whatever updated state they need
 * themselves.
 */
package com.brisalio.acoustiguidemobile.controller;

/**
 * Told when the content loader has updated the application record, so a screen can refresh what
 * depends on it.
 */
public interface AGMLoaderMediatorDelegate {
    void applicationRecordWasUpdated();
}
