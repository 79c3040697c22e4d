/*
 * Shows effect toggles in a RecyclerView and sends each tap either to a caller callback or, for a
 * locked item, to the offer screen. The item count comes from the list given to setEffectsList,
 * while each row's checked state comes from the pairs given to setEffects. Each row's label comes
 * from a string resource array at that row's position. Items from index 2 on are locked whenever
 * isPremiumActivated returns false. That check runs again on every bind and every tap, so rows
 * follow premium changes.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.view.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import com.telnotix.mymicrophone.utils.toInvisible
import com.telnotix.mymicrophone.utils.toVisible
import com.brimetor.ecosystem.data.logEvent

class EffectsAdapter(
    private val onClick: (String) -> Unit,
    private val isPremiumActivated: () -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var effectsList: MutableList<String> = mutableListOf()
    /**
     * Must hold at least as many pairs as effectsList has entries, because rows are bound by
     * indexing this list by position and a shorter list throws.
     */
    private var selectedEffects: MutableList<Pair<String, Boolean>> = mutableListOf()

    /**
     * Does not notify the adapter, so a new count shows only once setEffects or another notify
     * call runs.
     */
    fun setEffectsList(effectsList: MutableList<String>) {
        this.effectsList = effectsList
    }

    fun setEffects(effects: MutableList<Pair<String, Boolean>>) {
        selectedEffects = effects
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderEffects(
            View.inflate(parent.context, R.layout.item_fx, null),
            onClick,
            isPremiumActivated
        )
    }

    override fun getItemCount(): Int {
        return effectsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderEffects).bind(selectedEffects[position])
    }

    class ViewHolderEffects(
        itemView: View,
        val onClick: (String) -> Unit,
        val isPremiumActivated: () -> Boolean
    ) : RecyclerView.ViewHolder(itemView) {
        private val titleButton: ToggleButton = itemView.findViewById(R.id.item_button)
        private val blockImage: ImageView = itemView.findViewById(R.id.item_block)

        fun bind(selectedFx: Pair<String, Boolean>) {
            titleButton.textOn = itemView.context.resources.getStringArray(R.array.effects_title)[layoutPosition]
            titleButton.textOff = itemView.context.resources.getStringArray(R.array.effects_title)[layoutPosition]
            // Inverted: a pair whose second value is true shows unchecked, and one with false
            // shows checked.
            titleButton.isChecked = !selectedFx.second
            if (!isPremiumActivated.invoke() && layoutPosition > 1) {
                blockImage.toVisible()
                titleButton.alpha = 0.5f
            } else {
                blockImage.toInvisible()
                titleButton.alpha = 1f
            }
            titleButton.setOnClickListener {
                if (!isPremiumActivated.invoke() && layoutPosition > 1) {
                    logEvent("premium")
                    // Forces the toggle back to checked so a locked tap changes no state, and
                    // onClick is not called in this branch.
                    titleButton.isChecked = true
                    val intent = Intent(itemView.context, OfferActivity::class.java)
                    intent.putExtra(OfferActivity.TYPE_KEY, OfferActivity.INNER_TYPE)
                    itemView.context.startActivity(intent)
                } else
                    onClick(titleButton.textOn.toString())
            }
        }
    }
}
