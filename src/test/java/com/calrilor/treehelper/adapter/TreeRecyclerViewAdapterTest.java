/*
 * Drives a tree adapter built from server category JSON only through onItemClick and getItemNode,
 * without attaching it to a RecyclerView, and checks the rows shown after each click. Each test
 * gets a fresh adapter and listener from setUp, so expanded groups and the change-group setting
 * never carry over between tests.
 */
package com.calrilor.treehelper.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.brivivio.mo2o.model.mian.leftmenu.ItemMenuTree;
import com.calrilor.treehelper.adapter.holder.TreeViewHolder;
import com.calrilor.treehelper.model.Node;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreeRecyclerViewAdapterTest {

    /** Categories as the server sends them: 女装(sort 2) with two children, 男装(sort 1) with one. */
    private static final String JSON = "["
            + "{\"_cateId\":11,\"_parent_id\":1,\"_id\":2,\"_func_name\":\"裙子\"},"
            + "{\"_cateId\":1,\"_parent_id\":0,\"_id\":2,\"_func_name\":\"女装\"},"
            + "{\"_cateId\":12,\"_parent_id\":1,\"_id\":1,\"_func_name\":\"上衣\"},"
            + "{\"_cateId\":2,\"_parent_id\":0,\"_id\":1,\"_func_name\":\"男装\"},"
            + "{\"_cateId\":21,\"_parent_id\":2,\"_id\":1,\"_func_name\":\"衬衫\"}]";

    private TreeRecyclerViewAdapter<TreeViewHolder, ItemMenuTree> adapter;
    private final List<Node> leafClicks = new ArrayList<>();

    @Before
    public void setUp() {
        adapter = new TreeRecyclerViewAdapter<TreeViewHolder, ItemMenuTree>() {
            @Override
            public void onBindViewHolder(Node node, TreeViewHolder holder, int position) {
            }

            @Override
            public TreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Never reached in these tests, since no RecyclerView asks this adapter for a
                // holder.
                return null;
            }
        };
        adapter.setOnLeafNodeClickListener(new TreeRecyclerViewAdapter.OnLeafNodeClickListener() {
            @Override
            public void onLeafNodeClick(View v, Node node, int position) {
                leafClicks.add(node);
            }
        });
        // The JSON lists children before their parents and out of order; the expected rows, 男装
        // before 女装 and 上衣 before 裙子, follow ascending _id rather than list order.
        List<ItemMenuTree> data = new Gson().fromJson(JSON, new TypeToken<List<ItemMenuTree>>() {
        }.getType());
        // The 0 matches the _parent_id of the two items the tests expect as the first rows.
        adapter.setData(data, 0);
    }

    /**
     * Joins the names of the current rows in order with commas, for example "男装,女装" before any
     * click.
     */
    private String visible() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(adapter.getItemNode(i).getName());
        }
        return sb.toString();
    }

    @Test
    public void rootsShowSortedAndChildrenLinkToParents() {
        assertEquals("男装,女装", visible());
        // A null view is passed; row 1 is 女装, and its two children appear directly after it.
        adapter.onItemClick(null, 1);
        assertEquals("男装,女装,上衣,裙子", visible());
        Node child = adapter.getItemNode(2);
        assertSame(adapter.getItemNode(1), child.getParent());
        assertEquals(1, child.getLevel());
        // The child node keeps its parsed ItemMenuTree, here 上衣 with _cateId 12.
        assertEquals(12, ((ItemMenuTree) child.getData()).get_cateId());
    }

    @Test
    public void clickCollapsesExpandedGroupAndChangeGroupClosesOthers() {
        adapter.onItemClick(null, 1);
        // Clicking the same expanded row again removes its two children and restores the first two
        // rows.
        adapter.onItemClick(null, 1);
        assertEquals("男装,女装", visible());

        adapter.setChangeGroup(true);
        adapter.onItemClick(null, 1);
        // With changeGroup on, expanding 男装 at row 0 closes 女装, so 上衣 and 裙子 go and only 衬衫 is
        // shown.
        adapter.onItemClick(null, 0);
        assertEquals("男装,衬衫,女装", visible());
    }

    @Test
    public void leafClickGoesToListener() {
        adapter.onItemClick(null, 0);
        // Row 1 is now 衬衫, which has no children, so the click reaches the listener exactly once
        // and the rows stay as they were.
        adapter.onItemClick(null, 1);
        assertEquals(1, leafClicks.size());
        assertEquals("衬衫", leafClicks.get(0).getName());
        assertEquals("男装", leafClicks.get(0).getParent().getName());
        assertEquals("男装,衬衫,女装", visible());
    }
}
