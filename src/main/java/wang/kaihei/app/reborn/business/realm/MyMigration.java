package wang.kaihei.app.reborn.business.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration of metadata.realm. Rows stored at schema versions up to 2 (the current one) are read
 * as they are; a newer version has no migration step here and is refused.
 */
public class MyMigration implements RealmMigration {

    private static final long LATEST_VERSION = 2;

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        if (newVersion > LATEST_VERSION) {
            throw new IllegalStateException("No migration from schema version " + oldVersion
                    + " to " + newVersion);
        }
    }
}
