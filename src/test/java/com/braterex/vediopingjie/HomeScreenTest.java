/*
 * Checks that the home grid lists its nine tools in a fixed order by their label text, and that
 * six other entry views exist on the screen.
 */
package com.braterex.vediopingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.vediopingjie.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeGridHoldsTheNineToolsInOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv);
        // The grid is measured and laid out on a 1080x1920 area so that every one of the nine
        // tiles gets a bound view holder to read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        int[] names = {R.string.add_mubu, R.string.add_music, R.string.biansu, R.string.crop_dispaly,
                R.string.video_edit, R.string.gif, R.string.remove_watermark, R.string.tiqu_music, R.string.tiqu_video};
        // The adapter count must equal the label list, so an added or dropped tile fails here
        // before any label is compared.
        assertEquals(names.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            assertNotNull("tile " + i, holder);
            assertEquals(activity.getString(names[i]), ((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
        }
        // These views are only looked up, never clicked.
        for (int id : new int[]{R.id.pingjie, R.id.hebing, R.id.diejia, R.id.image_to_video, R.id.my_video, R.id.setting}) {
            assertNotNull(activity.findViewById(id));
        }
    }
}
