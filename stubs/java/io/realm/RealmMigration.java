package io.realm;

/**
 * Stand-in for Realm's schema migration hook, called when a stored schema version is older.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
