/*
 * Adapter for a row of effect toggle buttons. Each row's label comes from the effects_title string
 * array at its position, and its checked state comes from a name/flag pair. Without a purchase,
 * every row except the first is drawn locked. Tapping a locked row logs offer events and stores
 * the offer and source in preferences instead of reporting the tap, while tapping an unlocked row
 * passes the button's label to onClick.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.presentation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.ecosystems.PreferencesHelperEco
import com.brimetor.ecosystem.data.logEvent
import com.brimetor.mymicrophone.utils.toInvisible
import com.brimetor.mymicrophone.utils.toVisible

class EffectsAdapter(
    private val onClick: (viewName: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list only sets the item count. Binding reads selectedEffects at the same position, so
     * selectedEffects must hold at least as many entries as this list.
     */
    private var effectsList: MutableList<String> = ArrayList()
    private var selectedEffects: MutableList<Pair<String, Boolean>> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_fx, null)

        return ViewHolderEffects(view, onClick)
    }

    override fun getItemCount(): Int = effectsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectedItem = selectedEffects[position]
        val viewHolder = holder as ViewHolderEffects
        viewHolder.bind(selectedItem)
    }

    /**
     * No refresh is requested here, so a new count only takes effect at the next notify, such as
     * the one in setEffects.
     */
    fun setEffectsList(effectsList: MutableList<String>) {
      this.effectsList = effectsList
    }

    fun setEffects(effects: MutableList<Pair<String, Boolean>>) {
        selectedEffects = effects
        notifyDataSetChanged()
    }

    class ViewHolderEffects(
        itemView: View,
        val onClick: (viewName: String) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val titleButton: ToggleButton = itemView.findViewById(R.id.item_button)
        private val blockImage: ImageView = itemView.findViewById(R.id.item_block)

        fun bind(selectedFx: Pair<String, Boolean>) {
            titleButton.textOn = itemView.context.resources.getStringArray(R.array.effects_title)[layoutPosition]
            titleButton.textOff = itemView.context.resources.getStringArray(R.array.effects_title)[layoutPosition]
            // The flag is inverted: a pair whose second value is true shows an unchecked button.
            titleButton.isChecked = selectedFx.second.not()

            if (!PreferencesHelperEco.getInstance(itemView.context).isPurchase && layoutPosition != 0) {
                blockImage.toVisible()
                titleButton.alpha = 0.5f
            } else {
                blockImage.toInvisible()
                titleButton.alpha = 1.0f
            }


            titleButton.setOnClickListener {
                if (!PreferencesHelperEco.getInstance(itemView.context).isPurchase && layoutPosition != 0) {
                    logEvent("premium")
                    logEvent("offerShow", "offerType", "offer", "place", "effects")
                    PreferencesHelperEco.getInstance(itemView.context).currentOffer = "offer"
                    PreferencesHelperEco.getInstance(itemView.context).currentSource = "effects"
                    // This forces the button back to checked, so tapping a locked row leaves it
                    // checked rather than toggling it.
                    titleButton.isChecked = true
                } else {
                    onClick.invoke(titleButton.textOn.toString())
                }
            }
        }
    }
}
