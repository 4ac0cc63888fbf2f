/*
 * Opens SinglePreviewActivity with a drawable resource id in the "imageResId" extra and checks
 * that the preview image view received a drawable.
 */
package wang.kaihei.app.ui.helper;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SinglePreviewActivityTest {

    @Test
    public void showsTheSampleImage() {
        // as the authentication form opens its ID card sample
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePreviewActivity.class)
                .putExtra("imageResId", R.drawable.image_idcard_sample);
        Activity preview = TestSupport.launch(intent);
        // A non-null drawable shows that the resource id from the extra was loaded into
        // drag_image_view.
        assertNotNull(((ImageView) preview.findViewById(R.id.drag_image_view)).getDrawable());
    }
}
