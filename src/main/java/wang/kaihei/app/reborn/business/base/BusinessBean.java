/*
 * Empty serializable base type for the request and response beans.
 */
package wang.kaihei.app.reborn.business.base;

import java.io.Serializable;

public class BusinessBean implements Serializable{

}
