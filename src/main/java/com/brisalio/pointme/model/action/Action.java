package com.brisalio.pointme.model.action;

/**
 * What an ActionArea launches when it is reached. ActionDeserializer builds the subclasses.
 */
public abstract class Action {
}
