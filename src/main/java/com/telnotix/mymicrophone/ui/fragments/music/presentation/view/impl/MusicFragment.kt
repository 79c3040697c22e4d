/*
 * Drives a music screen that switches between a song library list and a player panel, and hands
 * all playback and selection logic to a MusicPresenter through the MusicView interface.
 * onViewCreated builds and attaches the presenter, wires the buttons, sets up the list adapter and
 * only then calls viewIsReady, so the presenter's callbacks find the adapter in place. Every play
 * request, whether from the play button or a list row, goes through checkPermissions first. If
 * that check launches a permission request, the result callback replays the presenter's selected
 * song. onDestroyView detaches the presenter before clearing the binding, and the binding accessor
 * throws once it is null.
 */
package com.telnotix.mymicrophone.ui.fragments.music.presentation.view.impl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bratatix.mymicrophone.R
import com.bratatix.mymicrophone.databinding.FragmentMusicBinding
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.ui.fragments.OnCloseButtonClickListener
import com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter.MusicPresenter
import com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter.factory.MusicPresenterFactory
import com.telnotix.mymicrophone.ui.fragments.music.presentation.view.MusicView
import com.telnotix.mymicrophone.ui.fragments.music.presentation.view.adapter.LibraryAdapter
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import com.telnotix.mymicrophone.utils.convertToTimeDuration
import com.telnotix.mymicrophone.utils.setTextLeftTime
import com.telnotix.mymicrophone.utils.setTextPassedTime
import com.telnotix.mymicrophone.utils.alphaOutIn
import com.telnotix.mymicrophone.utils.alphaOutView
import com.telnotix.mymicrophone.utils.animateViewHeight
import com.telnotix.mymicrophone.utils.getDisplayHeight
import com.telnotix.mymicrophone.utils.onSeekBarChangeStopTrackingListener
import com.telnotix.mymicrophone.utils.toGone
import com.telnotix.mymicrophone.utils.toVisible
import com.brimetor.ecosystem.data.logEvent

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MusicFragment : Hilt_MusicFragment(R.layout.fragment_music), MusicView {

    private var _binding: FragmentMusicBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Taken from the host in onAttach and called after the fragment removes itself on close.
     */
    private var onCloseButtonClickListener: OnCloseButtonClickListener? = null
    private lateinit var presenter: MusicPresenter
    private lateinit var adapter: LibraryAdapter

    /**
     * Checked both on view creation and on every resume, so a premium purchase made while the
     * screen was away hides the banner on return.
     */
    @Inject
    lateinit var billingInteractor: BillingContract

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMusicBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = MusicPresenterFactory.createPresenter(requireContext())
        presenter.onAttachView(this)
        if (billingInteractor.isPremiumActivated()) {
            disableAds()
        }
        initUi()
        initRecyclerView()
        // Called after initRecyclerView because the presenter may answer with showSongList(list),
        // which uses the lateinit adapter.
        presenter.viewIsReady()
        logEvent("recordings.open", "sc.name", "Music")
    }

    override fun onStart() {
        super.onStart()
        logEvent("go_to_screen")
    }

    override fun onResume() {
        super.onResume()
        if (billingInteractor.isPremiumActivated()) {
            disableAds()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement OnCloseButtonClickListener.
        onCloseButtonClickListener = context as OnCloseButtonClickListener
    }

    private fun initUi() {
        binding.closeButton.setOnClickListener { onBackButtonClick() }
        binding.libraryButton.setOnCheckedChangeListener { _, isChecked ->
            onLibraryButtonClick(
                isChecked
            )
        }
        // The toggle has already flipped on click, so when permissions are still missing its
        // checked state is set back to what the presenter reports.
        binding.playButton.setOnClickListener {
            if (checkPermissions()) {
                presenter.onSelectSongClick(presenter.getSelectedSong())
            } else {
                binding.playButton.isChecked = presenter.isPlaying()
            }
        }
        binding.previousSongButton.setOnClickListener { presenter.onPreviousSongClick() }
        binding.nextSongButton.setOnClickListener { presenter.onNextSongClick() }
        // The presenter hears only the final position, once the user lets go of the seek bar.
        binding.songProgress.onSeekBarChangeStopTrackingListener { position ->
            presenter.setPosition(position)
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is created.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val permissionReadStorage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions[Manifest.permission.READ_MEDIA_AUDIO] == true
            } else {
                permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true
            }
            // RECORD_AUDIO is in the result only when it was asked for; a grant given earlier is
            // read from the context.
            val permissionRecordAudio = permissions[Manifest.permission.RECORD_AUDIO]
                ?: (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED)
            // Only the RECORD_AUDIO grant decides whether the pending song is played; a denial
            // unchecks the play button.
            if (permissionRecordAudio) {
                presenter.onSelectSongClick(presenter.getSelectedSong())
            } else {
                togglePlayButton(false)
            }
        }

    /**
     * Lists the storage permission for the API level (READ_MEDIA_AUDIO on 33 and above, otherwise
     * READ_EXTERNAL_STORAGE) plus RECORD_AUDIO, and keeps only those not yet granted. For example,
     * on API 34 with RECORD_AUDIO already granted, only READ_MEDIA_AUDIO is requested and false is
     * returned. The callback then finds no RECORD_AUDIO entry in the result and reads that grant
     * from the context.
     */
    private fun checkPermissions(): Boolean {
        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        permissions.add(Manifest.permission.RECORD_AUDIO)
        val permissionsToRequest = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        return if (permissionsToRequest.isNotEmpty()) {
            // The request is asynchronous, so false tells callers not to play now; playback
            // resumes in the result callback.
            requestMultiplePermissions.launch(permissionsToRequest)
            false
        } else {
            true
        }
    }

    private fun onLibraryButtonClick(isCheckedLibrary: Boolean) {
        presenter.onLibraryButtonClick(isCheckedLibrary)
    }

    private fun initRecyclerView() {
        binding.musicSongList.layoutManager = LinearLayoutManager(context)
        // The adapter calls back into onSelectSongClick, and its Boolean result reports whether
        // playback started at once.
        adapter = LibraryAdapter(::onSelectSongClick)
        binding.musicSongList.adapter = adapter
    }

    override fun showSongList(songList: List<Song>) {
        adapter.setSongList(songList)
    }

    /**
     * Fades the player out, then hides the player and the banner, shows the list and stretches the
     * fragment view to the display height.
     */
    override fun showSongList() {
        binding.musicPlayer.alphaOutView(
            onFinish = {
                binding.musicPlayer.toGone()
                binding.banner.toGone()
                binding.musicSongList.toVisible()
                adapter.notifyDataSetChanged()
                view?.animateViewHeight(requireContext().getDisplayHeight())
                binding.songName.text = getText(R.string.title_library)
            })
        // The root height is read here, outside the fade's finish callback, and handed to the
        // presenter.
        presenter.setPlayerHeight(binding.root.height)
    }

    override fun setSelectedSong(song: Song?, isPlaying: Boolean) {
        adapter.setSelectedSong(song, isPlaying)
    }

    /**
     * Reverses showSongList: shrinks the view to the given height, fades the list out, fills the
     * player fields for the song, then fades the player in and shows it with the banner.
     */
    override fun hideSongList(song: Song?, height: Int) {
        with(binding) {
            view?.animateViewHeight(height)
            musicSongList.alphaOutView(
                onFinish = {
                    setSongPlayerView(song)
                    musicSongList.toGone()
                    musicPlayer.alphaOutIn(
                        onFinish = {
                            musicPlayer.toVisible()
                            banner.toVisible()
                        }
                    )
                })
        }
    }

    override fun setSongPlayerView(song: Song?) {
        with(binding) {
            songName.text = song?.name
            // The full duration is shown as the remaining time until the first position update
            // arrives.
            leftRecordDuration.text = song?.duration?.convertToTimeDuration()
            songProgress.max = song?.duration?.toInt()!!
        }
    }

    override fun setSongPosition(progress: Int) {
        binding.songProgress.progress = progress
        // The adapter gets the same position as a Long so the playing row can show progress.
        adapter.onProgressUpdate(progress.toLong())
    }

    override fun setSongPositionText(progress: Int, duration: Int) {
        binding.passedRecordDuration.setTextPassedTime(progress)
        binding.leftRecordDuration.setTextLeftTime(progress, duration)
    }

    override fun setDefaultViewByItemAdapter(selectedSong: Int) {
        // Posted to the UI thread through the activity, so this can be called from a background
        // thread.
        requireActivity().runOnUiThread {
            adapter.setDefaultViewByItemAdapter(selectedSong)
        }
    }

    /**
     * Returns whether playback was requested right away: false while permissions are asked for or
     * an earlier play request is pending.
     */
    private fun onSelectSongClick(song: Song, position: Int): Boolean {
        val allow = checkPermissions()
        // The position is stored when permissions are asked for, so that the callback can replay
        // the same song through getSelectedSong; a dropped click leaves the pending song selected.
        if (!allow) presenter.setSelectedSong(position)
        return allow && presenter.onSelectSongClick(song)
    }

    override fun togglePlayButton(isPlaying: Boolean) {
        binding.playButton.isChecked = isPlaying
    }

    override fun setCurrentSong(position: Int) {
        adapter.setCurrentSong(position)
    }

    /**
     * Only the button's checked state changes; the presenter is not called.
     */
    override fun setSongStop() {
        binding.playButton.isChecked = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached first so it stops calling back into a view whose binding is
        // about to be cleared.
        presenter.onDetachView()
        _binding = null
    }

    private fun onBackButtonClick() {
        // requireActivity and commit throw IllegalStateException if the fragment has been detached
        // or the host has saved its state by the time the fade ends. That case is printed, and the
        // host is not told to close.
        view?.alphaOutView(
            onFinish = {
                try {
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .remove(this)
                        .commit()
                    onCloseButtonClickListener?.closeFragment()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            })
    }

    private fun disableAds() {
        binding.banner.visibility = View.GONE
    }
}
