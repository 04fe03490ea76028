/*
 * Checks that StandardAdapter builds item views through its OnCreateViewListener, passing the
 * convert view through, and that it reads the very list it was given, so changes to that list show
 * after notifyDataSetChanged.
 */
package appframe.widget.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandardAdapterTest {

    @Test
    public void itemViewsComeFromTheListenerAndFollowTheSharedList() {
        final Context context = RuntimeEnvironment.getApplication();
        // A mutable copy, because the test later adds to it.
        List<String> items = new ArrayList<>(Arrays.asList("红色", "蓝色"));
        StandardAdapter adapter = new StandardAdapter(items);
        adapter.setOnCreateViewListener(new StandardAdapter.OnCreateViewListener() {
            @Override
            public View CreateView(int position, View convertView, ViewGroup parent, List<?> list) {
                TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
                tv.setText((String) list.get(position));
                return tv;
            }
        });
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);

        assertEquals("蓝色", ((TextView) adapter.getView(1, null, listView)).getText().toString());
        TextView reused = new TextView(context);
        // A convert view handed in comes back as the same object, rebound to the item.
        assertSame(reused, adapter.getView(0, reused, listView));
        assertEquals("红色", reused.getText().toString());

        items.add("白色");
        adapter.notifyDataSetChanged();
        assertEquals(3, adapter.getCount());
        assertEquals("白色", adapter.getItem(2));
        // One past the end gives null instead of throwing.
        assertEquals(null, adapter.getItem(3));

        adapter.setData(Arrays.asList("黑色"));
        // The ListView sees the new count with no notify call from the test, so setData is
        // expected to notify itself.
        assertEquals(1, listView.getCount());
        assertEquals("黑色", adapter.getData().get(0));
    }
}
