/*
 * Defines five integer constants, 100 through 104, one per named environment.
 */
package wang.kaihei.app.reborn.framework;

public class Environment {
    public static final int PRODUCT = 100;
    public static final int BAOLEI = 101;
    public static final int TEST = 102;
    public static final int UAT = 103;
    public static final int DEV = 104;
}
