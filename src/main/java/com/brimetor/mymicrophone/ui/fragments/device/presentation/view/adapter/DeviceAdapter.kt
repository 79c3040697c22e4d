/*
 * Shows device names in a RecyclerView and puts a check icon on the row whose name equals the
 * stored selection. Tapping a row reports that name and moves the check to it.
 */
package com.brimetor.mymicrophone.ui.fragments.device.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.utils.toInvisible
import com.brimetor.mymicrophone.utils.toVisible

class DeviceAdapter(
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the selected device name, not an index, and stays null until setSelectItem runs or a
     * row is tapped.
     */
    private var selectedPosition: String? = null
    private var currentList: ArrayList<String> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        return ViewHolderDevice(view)
    }

    override fun getItemCount() = currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderDevice).bind(
            selectedPosition,
            currentList[position]
        ) {
            // A tap reports the name, stores it and redraws every row so the old check hides; with
            // [Phone output, Headset] and Phone output selected, tapping row 1 sends Headset and
            // the check moves there.
            onItemClick(currentList[position])
            selectedPosition = currentList[position]
            notifyDataSetChanged()
        }
    }

    class ViewHolderDevice(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val deviceTitleText: TextView = itemView.findViewById(R.id.device_title)
        private val deviceTypeImage: ImageView = itemView.findViewById(R.id.type_device)
        private val deviceCheckImage: ImageView = itemView.findViewById(R.id.check_device)

        fun bind(selectedPosition: String?, item: String, onSelectClick: (String) -> Unit) {
            deviceTitleText.text = item

            if (selectedPosition == item) {
                deviceCheckImage.toVisible()
            } else {
                deviceCheckImage.toInvisible()
            }

            // Only the exact name Phone output gets the phone icon; every other name gets the
            // Bluetooth icon.
            if (item == "Phone output") {
                deviceTypeImage.setImageResource(R.drawable.ic_output_phone)
            } else {
                deviceTypeImage.setImageResource(R.drawable.ic_output_bt)
            }

            itemView.setOnClickListener {
                onSelectClick.invoke(deviceTitleText.text.toString())
            }
        }
    }

    /**
     * Appends without removing duplicates or notifying; initAdapter follows it with setSelectItem,
     * whose notifyDataSetChanged redraws the list.
     */
    fun setList(currentList: List<String>) {
        this.currentList.addAll(currentList)
    }

    fun setItem(device: String) {
        // Adds a name only if it is absent, so repeated calls with the same name leave a single
        // row.
        if (!this.currentList.contains(device)) {
            this.currentList.add(device)
            notifyDataSetChanged()
        }
    }

    fun setSelectItem(device: String) {
        selectedPosition = device
        notifyDataSetChanged()
    }
}
