/*
 * Each builder() call makes a fresh ImageApi and returns its own KJBitmap.Builder, so builders are
 * never shared.
 */
package wang.kaihei.app.domain.api;

import org.kymjs.kjframe.KJBitmap;

public class ImageApi {

    private KJBitmap kjb = new KJBitmap();

    private KJBitmap.Builder mBitmap = new KJBitmap.Builder();

    private ImageApi() {
    }

    public static KJBitmap.Builder builder() {
        ImageApi builder = new ImageApi();
        return builder.mBitmap;
    }


}
