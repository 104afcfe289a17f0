/*
 * Feeds an adapter view one row per video from five parallel lists indexed by position; the row
 * count comes from paths, so the others must be at least as long.
 */
package com.dordevex.url.tiktok.ui.home.adapter

import android.app.Activity
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.dordevex.url.tiktok.R

import java.util.Locale

class GridViewAdapter(
    private val activity: Activity,
    private val paths: ArrayList<String>,
    private val names: ArrayList<String>,
    private val sizes: ArrayList<String>,
    private val ids: ArrayList<String>,
    private val durations: ArrayList<String>
) : BaseAdapter() {

    override fun getCount(): Int = paths.size

    override fun getItem(position: Int): Any = paths[position]

    /**
     * Ids must parse as longs; anything else throws NumberFormatException.
     */
    override fun getItemId(position: Int): Long = ids[position].toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(R.layout.row_video, parent, false)
        // Durations are milliseconds, with unparsable ones treated as 0: 125000 gives 125 seconds,
        // shown below as 02:05.
        val seconds = (durations[position].toLongOrNull() ?: 0L) / 1000
        view.findViewById<TextView>(R.id.txtName).text = names[position]
        // Unlike durations, sizes are parsed strictly and throw if not numeric.
        view.findViewById<TextView>(R.id.txtSize).text = Formatter.formatFileSize(activity, sizes[position].toLong())
        view.findViewById<TextView>(R.id.txtDuration).text =
            String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        return view
    }
}
