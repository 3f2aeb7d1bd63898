package com.braterex.vediopingjie.adapter;

/**
 * The horizontal ratio list of the crop screen: the tool list with its items side by side.
 */
public class CropRecyclerViewAdapter extends ToolsRecyclerViewAdapter {
}
