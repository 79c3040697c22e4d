/*
 * Shows device names in a RecyclerView, puts a check mark on the row whose name matches the
 * selected name, and passes taps to the constructor callback. setList replaces the rows and
 * setSelectItem stores the selected name. Both call notifyDataSetChanged, so every visible row is
 * bound again. onBindViewHolder passes the selection and the row's name to ViewHolderDevice.bind,
 * which sets the title, check mark, icon and click listener.
 */
package com.telnotix.mymicrophone.ui.fragments.device.presentation.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.utils.toInvisible
import com.telnotix.mymicrophone.utils.toVisible

class DeviceAdapter(
    private val onItemClick: (deviceName: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by copying the caller's elements in setList, so the adapter never holds the caller's
     * list itself.
     */
    private val currentList = arrayListOf<String>()
    /**
     * Null until setSelectItem is called, so no row is checked before then. Rows match by string
     * equality, so duplicate names would all be checked.
     */
    private var selectedDevice: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setList(currentList: List<String>) {
        this.currentList.clear()
        this.currentList.addAll(currentList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectItem(device: String) {
        selectedDevice = device
        notifyDataSetChanged()
    }

    override fun getItemCount() = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolderDevice(
            LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ViewHolderDevice) {
            // The name bind passes back is ignored. The callback instead reads currentList at the
            // position captured when the row was bound.
            bind(selectedDevice, currentList[position]) {
                onItemClick(currentList[position])
            }
        }
    }

    class ViewHolderDevice(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val deviceTitleText: TextView = itemView.findViewById(R.id.device_title)
        private val deviceCheckImage: ImageView = itemView.findViewById(R.id.check_device)
        private val deviceTypeImage: ImageView = itemView.findViewById(R.id.type_device)

        fun bind(
            selectedDevice: String?,
            item: String,
            onSelectClick: (deviceName: String) -> Unit
        ) {
            deviceTitleText.text = item

            // Both branches set the check's visibility on every bind, so a recycled view never
            // keeps the check from an earlier row.
            if (selectedDevice == item) {
                deviceCheckImage.toVisible()
            } else {
                deviceCheckImage.toInvisible()
            }

            // Only the exact text "Phone output" gets the phone icon. Any other name, including an
            // empty one, gets the other drawable.
            if (item == "Phone output") {
                deviceTypeImage.setImageResource(R.drawable.ic_output_phone)
            } else {
                deviceTypeImage.setImageResource(R.drawable.ic_output_bt)
            }

            // The listener is replaced on every bind and reports the title currently shown in the
            // row.
            itemView.setOnClickListener {
                onSelectClick(deviceTitleText.text.toString())
            }
        }
    }
}
