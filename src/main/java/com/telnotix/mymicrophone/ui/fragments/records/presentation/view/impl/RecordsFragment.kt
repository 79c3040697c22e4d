/*
 * Shows the saved records in a list and passes the user's taps and swipes to a presenter built by
 * RecordsPresenterFactory. In onViewCreated the fragment creates the presenter, attaches itself as
 * the view, builds the adapter and swipe handling, and only then tells the presenter the view is
 * ready. Swipe actions open delete or rename dialogs, and their answers come back through child
 * fragment result listeners keyed by RecordDialogKeys, which update both the adapter and the
 * presenter. The playback engine is started only once record permissions are granted, either
 * directly in onStart or later from the permission callback.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.ixtenia.bridgestore.BridgeStore
import com.bratatix.mymicrophone.R
import com.bratatix.mymicrophone.databinding.ConnectionErrorDialogBinding
import com.bratatix.mymicrophone.databinding.FragmentLibraryBinding
import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.utils.isInternetAvailable
import com.telnotix.mymicrophone.ui.fragments.OnCloseButtonClickListener
import com.telnotix.mymicrophone.ui.fragments.records.presentation.presenter.RecordsPresenter
import com.telnotix.mymicrophone.ui.fragments.records.presentation.presenter.factory.RecordsPresenterFactory
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.RecordsView
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.adapter.RecordsAdapter
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.adapter.RecyclerTouchListener
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.dialogs.DeleteRecordDialogFragment
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.dialogs.EditRecordDialogFragment
import com.telnotix.mymicrophone.ui.fragments.records.presentation.view.dialogs.RecordDialogKeys
import com.telnotix.mymicrophone.ui.offer.OfferActivity
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import com.telnotix.mymicrophone.ui.rateus.ReviewRequest
import com.telnotix.mymicrophone.utils.RecordExport
import com.telnotix.mymicrophone.utils.RecordPermissions
import com.telnotix.mymicrophone.utils.alphaOutView
import com.brimetor.ecosystem.data.logEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * Holds the log tag constant for the records fragment code.
 */
private const val TAG = "RecordsFragment"

@AndroidEntryPoint
class RecordsFragment : Hilt_RecordsFragment(), RecordsView {
    /**
     * Hilt injects this field while the fragment attaches, so it must not be read before onAttach.
     */
    @Inject
    lateinit var billingContract: BillingContract
    /**
     * Every call goes through ?., so presenter calls made before onViewCreated or after a failed
     * factory call are silently skipped.
     */
    private var presenter: RecordsPresenter? = null
    /**
     * Set in onAttach by casting the host context, so a host that does not implement the interface
     * throws a ClassCastException there.
     */
    private var onCloseButtonClickListener: OnCloseButtonClickListener? = null
    /**
     * The binding is non-null only between onCreateView and onDestroyView, so late presenter
     * callbacks that read it through ?. simply do nothing.
     */
    private var binding: FragmentLibraryBinding? = null
    private var recordsAdapter: RecordsAdapter? = null
    private var handler: Handler? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the created state.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // The result can arrive after the fragment is detached, and requireContext would then
            // throw.
            if (!isAdded) return@registerForActivityResult

            // Permissions are re-checked with canRecord instead of reading the grant map, so a
            // partial grant starts the engine only if canRecord accepts it.
            if (RecordPermissions.canRecord(this.requireContext())) {
                presenter?.initializeEngine()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLibraryBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: initUi creates the adapter before viewIsReady, so a list the
        // presenter pushes at that point is not dropped by recordsAdapter?.setRecordList.
        presenter = RecordsPresenterFactory.createPresenter(this.requireContext())
        presenter?.onAttachView(this)
        presenter?.onCreate(this.requireContext())
        initUi()
        presenter?.viewIsReady()
        // The listeners are bound to viewLifecycleOwner, so they are registered again each time
        // the view is recreated.
        listenRecordDialogs()
    }

    override fun onStart() {
        super.onStart()
        logEvent("go_to_screen")
        // Short-circuit order means the permission request is launched only when the list is
        // non-empty; a null presenter gives null, isNullOrEmpty is true, and nothing runs.
        if (!presenter?.getRecordList().isNullOrEmpty() && checkPermissions()) {
            presenter?.initializeEngine()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.onCloseButtonClickListener = context as OnCloseButtonClickListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released here, while onDestroyView only detaches it, so it outlives
        // view recreation.
        presenter?.onDestroy()
    }

    /**
     * Returns true at once when recording is allowed; otherwise it launches the request and
     * returns false, and engine start is left to the permission callback.
     */
    private fun checkPermissions(): Boolean {
        if (RecordPermissions.canRecord(requireContext())) return true
        requestMultiplePermissions.launch(RecordPermissions.toRequest())
        return false
    }

    private fun initUi() {
        binding?.let { binding ->
            binding.processingAlert.setOnClickListener {}

            binding.closeLibraryButton.setOnClickListener { onBackButtonClick() }

            // The overlay is hidden at once instead of waiting for the presenter to call
            // hideProcessingAlert.
            binding.cancelGenerationButton.setOnClickListener {
                presenter?.cancelGeneration()
                binding.processingAlert.visibility = View.GONE
            }

            initRecyclerView()
        }
    }

    private fun initRecyclerView() {
        binding?.let { binding ->
            this.recordsAdapter = RecordsAdapter(
                { record ->
                    onRecordClick(record)
                },
                { isFileSelected, item ->
                    if (!isInternetAvailable(requireContext()) && !isFileSelected && item.aiRecordPath == null) {
                        showServerErrorDialog()
                    } else {
                        if (!billingContract.isPremiumActivated()) {
                            val intent = Intent(requireContext(), OfferActivity::class.java)
                            intent.putExtra(OfferActivity.TYPE_KEY, OfferActivity.INNER_TYPE)
                            BridgeStore.setIapPlace("autocorrection", false)
                            startActivity(intent)
                        } else {
                            presenter?.onAiClick(requireContext(), isFileSelected, item)
                        }
                    }
                })

            binding.libraryRecyclerView.adapter = this.recordsAdapter
            // The option ids listed here are the swipe buttons, and the callback receives the
            // tapped button id with the row position.
            val touchListener = RecyclerTouchListener(activity, binding.libraryRecyclerView)
            touchListener
                .setSwipeOptionViews(
                    R.id.delete_task, R.id.edit_task, R.id.share_task, R.id.save_task
                )
                .setSwipeable(R.id.rowFG, R.id.rowBG) { viewID, position ->
                    when (viewID) {
                        // recordAt returns null for a stale position, so the action is then
                        // skipped.
                        R.id.delete_task -> recordAt(position)?.let {
                            DeleteRecordDialogFragment
                                .newInstance(it.id)
                                .show(childFragmentManager, null)
                        }

                        R.id.share_task -> recordAt(position)?.let { shareRecord(it) }
                        R.id.save_task -> recordAt(position)?.let { saveRecordToMusic(it) }
                        R.id.edit_task -> recordAt(position)?.let {
                            EditRecordDialogFragment
                                .newInstance(it.id)
                                .show(childFragmentManager, null)
                        }
                    }
                }
            binding.libraryRecyclerView.addOnItemTouchListener(touchListener)
        }
    }

    private fun recordAt(position: Int): Record? = recordsAdapter?.recordAt(position)

    /**
     * If no app can handle the share intent, startActivity throws, and the user sees the
     * record_not_saved toast.
     */
    private fun shareRecord(record: Record) {
        try {
            startActivity(RecordExport.shareIntent(requireContext(), record))
        } catch (e: Exception) {
            Log.e(TAG, "не удалось поделиться записью", e)
            Toast.makeText(requireContext(), R.string.record_not_saved, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The application context is captured so the IO work and toasts do not hold the fragment. The
     * coroutine is cancelled when the view is destroyed, and the success toast appears only after
     * saveToMusic returns. A failure thrown inside withContext reaches the exception handler.
     */
    private fun saveRecordToMusic(record: Record) {
        val appContext = requireContext().applicationContext
        val handler = CoroutineExceptionHandler { _, thrown ->
            Log.e(TAG, "не удалось сохранить запись в Музыку", thrown)
            Toast.makeText(appContext, R.string.record_not_saved, Toast.LENGTH_SHORT).show()
        }
        viewLifecycleOwner.lifecycleScope.launch(handler) {
            withContext(Dispatchers.IO) { RecordExport.saveToMusic(appContext, record) }
            Toast
                .makeText(appContext, R.string.record_saved, Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun listenRecordDialogs() {
        // orEmpty turns a missing key into an empty string; if positionOf finds no row for it,
        // recordAt returns null and the handlers do nothing.
        childFragmentManager.setFragmentResultListener(
            RecordDialogKeys.RENAME_REQUEST, viewLifecycleOwner
        ) { _, result ->
            onRenameConfirmed(
                result.getString(RecordDialogKeys.RECORD_ID).orEmpty(),
                result.getString(RecordDialogKeys.NEW_NAME).orEmpty()
            )
        }
        childFragmentManager.setFragmentResultListener(
            RecordDialogKeys.DELETE_REQUEST, viewLifecycleOwner
        ) { _, result ->
            onDeleteConfirmed(
                result.getString(RecordDialogKeys.RECORD_ID).orEmpty()
            )
        }
    }

    /**
     * The record is fetched before the row is removed, because the adapter no longer has it at
     * that position afterwards.
     */
    private fun onDeleteConfirmed(recordId: String) {
        val adapter = recordsAdapter ?: return
        val deletingRecordPosition = adapter.positionOf(recordId)
        val deletingRecord = adapter.recordAt(deletingRecordPosition) ?: return
        presenter?.deleteRecord(deletingRecord)
        adapter.deleteRecord(deletingRecordPosition)
    }

    /**
     * The adapter row is renamed first, then the presenter is told, using the record read before
     * the edit.
     */
    private fun onRenameConfirmed(recordId: String, newName: String) {
        val adapter = recordsAdapter ?: return
        val renamedRecordPosition = adapter.positionOf(recordId)
        val renamedRecord = adapter.recordAt(renamedRecordPosition) ?: return
        adapter.editRecord(newName, renamedRecordPosition)
        presenter?.editRecord(renamedRecord, newName)
    }

    /**
     * Playback is paused and the view detached before the binding is cleared, while the presenter
     * itself lives on until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDetachView()
        presenter?.pausePlaying()
        this.binding = null
    }

    /**
     * After the fade-out the fragment removes itself from the activity's manager and notifies the
     * host. With no view, nothing happens.
     */
    private fun onBackButtonClick() {
        view?.let { view ->
            view.alphaOutView {
                requireActivity().supportFragmentManager.beginTransaction().remove(this)
                    .commit()
                onCloseButtonClickListener?.closeFragment()
            }
        }
    }

    fun onRecordClick(item: Record) {
        presenter?.onRecordClick(item)
    }

    /**
     * This may be called off the main thread, so the update is posted to the UI thread; the
     * adapter receives its own mutable copy.
     */
    override fun setRecordList(recordList: List<Record>) {
        requireActivity().runOnUiThread {
            recordsAdapter?.setRecordList(recordList.toMutableList())
        }
    }

    override fun setSelectedRecord(songPosition: Int, isPlaying: Boolean) {
        recordsAdapter?.setSelectedRecord(songPosition, isPlaying)
    }

    override fun showProcessingAlert() {
        binding?.processingAlert?.visibility = View.VISIBLE
    }

    override fun hideProcessingAlert() {
        binding?.processingAlert?.visibility = View.GONE
    }

    override fun showAiPopup() {
        binding?.aiFeaturePopup?.visibility = View.VISIBLE
        this.handler = Handler()
        // The popup hides after 3000 ms; if the view has been destroyed by then, binding?. skips
        // the hide.
        handler!!.postDelayed({ binding?.aiFeaturePopup?.visibility = View.GONE }, 3000)
    }

    /**
     * The dialog width is fixed at 300 dp in pixels, for example 600 px at density 2.0. Any
     * exception, such as a detached fragment, is printed and swallowed.
     */
    override fun showServerErrorDialog() {
        try {
            val dialogBinding = ConnectionErrorDialogBinding.inflate(layoutInflater)
            val builder = AlertDialog.Builder(
                requireContext(), R.style.CustomDialog
            )
            builder.setView(dialogBinding.root)
            val dialog = builder.create()

            dialogBinding.okCloseButton.setOnClickListener { dialog.dismiss() }

            dialog.show()

            dialog.window?.setLayout(
                (300 * resources.displayMetrics.density).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setSongPosition(position: Long) {
        recordsAdapter?.onProgressUpdate(position)
    }

    override fun setSongStop() {
        recordsAdapter?.setSongStop()
    }

    override fun showRateUs() {
        // ReviewRequest decides whether a review prompt is due, so repeated calls may show
        // nothing.
        ReviewRequest.requestIfDue(requireActivity())
    }
}
