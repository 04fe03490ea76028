/*
 * Feeds a tree-helper RecyclerView adapter with ItemMallTree nodes using two row kinds: root nodes
 * get an image-only row and every other node gets a name and English-name row. getItemViewType
 * picks the kind, and onCreateViewHolder inflates the matching layout and passes the kind to
 * TreeHolder, which looks up only that layout's views. onBindViewHolder then fills just those
 * views and indents child rows by their tree level.
 */
package com.brivivio.mo2o.widget.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.mall.ItemMallTree;
import com.brivivio.mo2o.utils.GlideUtil;
import com.calrilor.treehelper.adapter.TreeRecyclerViewAdapter;
import com.calrilor.treehelper.model.Node;

/**
 * 示例Adapter
 *
 */
public class SimpleTreeAdapter extends TreeRecyclerViewAdapter<TreeHolder, ItemMallTree> {

    public static final int ROOT_TYPE = 0;//根item
    public static final int ANOTDER_TYPE = 1;//其他iten


    /**
     * Padding unit of 10dp converted to pixels, computed once in the constructor and reused for
     * every child row.
     */
    int pp = 0;


    public SimpleTreeAdapter(Context context) {
        pp = SystemConfig.dip2px(context, 10);


    }

    /**
     * A position with no node is treated as root, so it gets the image row kind.
     */
    private boolean isRoot(int position) {
        Node root = this.getItemNode(position);
        if (root == null || root.isRoot()) {
            return true;
        }
        return false;
    }


    @Override
    public int getItemViewType(int position) {
        return isRoot(position) ? ROOT_TYPE : ANOTDER_TYPE;
    }

    @Override
    public void onBindViewHolder(Node node, TreeHolder holder, int position) {
        ItemMallTree data = (ItemMallTree) node.getData();
        // Must agree with the view type chosen by isRoot, because root holders only have image set
        // and other holders only have name, summ and cevView.
        if (node.isRoot()) {
            GlideUtil.loadImage(data.get_pic_path(), holder.image);
        } else {
            holder.name.setText(data.get_func_name());
            holder.summ.setText(data.get_func_name_en());
            // Left padding grows with depth: if pp is 30px, a level-2 node gets 60px on the left
            // and 30px on the other three sides.
            holder.cevView.setPadding(node.getLevel() * pp, pp, pp, pp);
        }
    }

    @Override
    public TreeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewRoot = null;
        if (viewType == ROOT_TYPE) {
            viewRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_root, parent, false);
        } else {
            viewRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall, parent, false);
        }
        return new TreeHolder(viewRoot, viewType);
    }
}
