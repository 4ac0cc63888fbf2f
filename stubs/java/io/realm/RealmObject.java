package io.realm;

/**
 * Stand-in for Realm's model base class. The in-memory store keeps the objects themselves, so a
 * stored object is "managed" and changes made to it in a transaction are what later queries see.
 */
public abstract class RealmObject implements RealmModel {
}
