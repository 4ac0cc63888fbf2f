package io.realm;

/**
 * Stand-in for the untyped Realm handed to a migration.
 */
public class DynamicRealm {

    private final long version;

    DynamicRealm(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
