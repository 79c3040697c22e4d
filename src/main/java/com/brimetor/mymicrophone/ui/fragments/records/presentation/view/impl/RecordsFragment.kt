/*
 * Shows the list of saved records and connects it to a presenter built by RecordsPresenterFactory.
 * In onViewCreated the presenter is attached, the views and adapter are set up, and viewIsReady is
 * called last. The presenter then drives the list, the selected row and playback progress through
 * the RecordsView methods, each of which forwards to the adapter. A swipe opens a delete or rename
 * dialog, and its answer comes back as a fragment result keyed by row position. onStart starts the
 * engine when records exist and RECORD_AUDIO is granted, and otherwise asks for permissions first.
 */
package com.brimetor.mymicrophone.ui.fragments.records.presentation.view.impl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ui.fragments.OnCloseButtonClickListener
import com.brimetor.mymicrophone.ui.fragments.records.presentation.presenter.RecordsPresenter
import com.brimetor.mymicrophone.ui.fragments.records.presentation.presenter.factory.RecordsPresenterFactory
import com.brimetor.mymicrophone.ui.fragments.records.presentation.view.RecordsView
import com.brimetor.mymicrophone.ui.fragments.records.presentation.view.adapter.RecordsAdapter
import com.brimetor.mymicrophone.ui.fragments.records.presentation.view.adapter.RecyclerTouchListener
import com.brimetor.mymicrophone.ui.fragments.records.presentation.view.dialogs.DeleteRecordDialogFragment
import com.brimetor.mymicrophone.ui.fragments.records.presentation.view.dialogs.EditRecordDialogFragment
import com.brimetor.mymicrophone.utils.alphaOutView

class RecordsFragment :
    Fragment(),
    RecordsView {

    /**
     * Set in onViewCreated and detached in onDestroyView. If the factory returns null, the ?.
     * calls are skipped, but the !! in onStart would throw.
     */
    private var presenter: RecordsPresenter? = null

    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * OnCloseButtonClickListener throws ClassCastException there.
     */
    private var onCloseButtonClickListener: OnCloseButtonClickListener? = null

    private var recordsAdapter: RecordsAdapter? = null

    private var recordsList: RecyclerView? = null

    private var closeLibraryButton: View? = null

    private var banner: LinearLayout? = null

    /**
     * The engine starts here once RECORD_AUDIO comes back granted, the one permission that
     * checkPermissions checks. The storage results are not checked.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { permissions ->
            if (permissions[Manifest.permission.RECORD_AUDIO] == true) {
                presenter?.initializeEngine()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onAttachView runs before the adapter exists, so any list pushed back during it would hit
        // a null adapter and be dropped; viewIsReady runs after initUi.
        presenter = RecordsPresenterFactory.createPresenter(requireContext())?.apply {
            onAttachView(this@RecordsFragment)
        }
        findViewById(view)
        initUi()
        disableAds()
        presenter?.viewIsReady()
    }

    override fun onStart() {
        super.onStart()
        // The engine starts only when records exist and permission is already held. With
        // permission missing, checkPermissions launches the request and returns false, and the
        // launcher callback starts the engine later. An empty list skips the request entirely.
        if (presenter?.recordList?.isNotEmpty()!! && checkPermissions()) {
            presenter?.initializeEngine()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onCloseButtonClickListener = context as OnCloseButtonClickListener
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it asks for all three
     * permissions at once and returns false.
     */
    private fun checkPermissions(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestMultiplePermissions.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                )
            )
            false
        } else true
    }

    private fun findViewById(view: View) {
        recordsList = view.findViewById(R.id.libraryRecyclerView)
        closeLibraryButton = view.findViewById(R.id.closeLibraryButton)
        banner = view.findViewById(R.id.banner)
    }

    private fun initUi() {
        closeLibraryButton?.setOnClickListener { onBackButtonClick() }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Row taps go through the adapter to onRecordClick and then on to the presenter.
        recordsAdapter = RecordsAdapter(::onRecordClick)
        recordsList?.adapter = recordsAdapter
        // A swipe reveals the delete and edit buttons. The callback gets the tapped button id and
        // the row position, and the dialogs hand that position back as a fragment result.
        val touchListener = RecyclerTouchListener(activity, recordsList)
        touchListener.setSwipeOptionViews(R.id.delete_task, R.id.edit_task)
            .setSwipeable(R.id.rowFG, R.id.rowBG) { viewID, position ->
                when (viewID) {
                    R.id.delete_task -> {
                        val newFragment = DeleteRecordDialogFragment(position)
                        newFragment.show(parentFragmentManager, newFragment.tag)
                    }

                    R.id.edit_task -> {
                        val newFragment = EditRecordDialogFragment(position)
                        newFragment.show(parentFragmentManager, newFragment.tag)
                    }
                }
            }
        recordsList?.addOnItemTouchListener(touchListener)
        // The dialogs are shown on parentFragmentManager and post their results there, so the
        // listeners must use the same manager. Tied to viewLifecycleOwner, they are dropped with
        // the view and registered again on the next onViewCreated.
        parentFragmentManager.setFragmentResultListener(
            DeleteRecordDialogFragment.DELETE_REQUEST, viewLifecycleOwner
        ) { _, result -> onDeleteDialogPositiveClick(result.getInt(DeleteRecordDialogFragment.POSITION)) }
        parentFragmentManager.setFragmentResultListener(
            EditRecordDialogFragment.RENAME_REQUEST, viewLifecycleOwner
        ) { _, result ->
            onEditDialogPositiveClick(
                result.getString(EditRecordDialogFragment.NAME).orEmpty(),
                result.getInt(EditRecordDialogFragment.POSITION)
            )
        }
    }

    private fun onDeleteDialogPositiveClick(position: Int) {
        // The presenter deletes the adapter's record at the shown position before the adapter
        // removes the row, so the record deleted is the one shown, even in reversed order.
        presenter?.deleteRecord(recordsAdapter?.getRecord(position)!!)
        recordsAdapter?.deleteRecord(position)
    }

    /**
     * The adapter renames the row first, so the record passed to the presenter already carries the
     * new name.
     */
    private fun onEditDialogPositiveClick(name: String, position: Int) {
        recordsAdapter?.editRecord(name, position)
        presenter?.editRecord(recordsAdapter?.getRecord(position)!!, name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDetachView()
    }

    private fun onBackButtonClick() {
        // Removal and the close callback happen inside the block given to alphaOutView, not right
        // away.
        view?.alphaOutView {
            // The fragment removes itself from the activity's fragment manager before telling the
            // host to close.
            requireActivity().supportFragmentManager.beginTransaction().remove(this@RecordsFragment).commit()
            onCloseButtonClickListener?.closeFragment()
        }
    }

    private fun onRecordClick(record: Record) {
        presenter?.onRecordClick(record)
    }

    private fun disableAds() {
        // The banner is always hidden; this is called once per view from onViewCreated.
        banner?.visibility = View.GONE
    }

    override fun setRecordList(recordList: List<Record>) {
        // The adapter gets its own mutable copy, so row deletes and renames change that copy and
        // not the presenter's list.
        recordsAdapter?.setRecordList(recordList.toMutableList())
    }

    /**
     * The row index and play state come straight from the presenter.
     */
    override fun setSelectedRecord(songPosition: Int, isPlaying: Boolean) {
        recordsAdapter?.setSelectedRecord(songPosition, isPlaying)
    }

    /**
     * The playback position goes straight to the adapter's progress update.
     */
    override fun setSongPosition(position: Long) {
        recordsAdapter?.onProgressUpdate(position)
    }

    override fun setSongStop() {
        recordsAdapter?.setSongStop()
    }
}
