/*
 * Shows a music player and a song library as the view half of a presenter pair. onCreateView
 * inflates the binding, gets a presenter from the factory, attaches itself, wires the controls and
 * the list, then calls viewIsReady. Clicks go to the presenter, which calls back through the
 * MusicView methods to update the adapter, seek bar, title and play toggle. Starting playback
 * needs RECORD_AUDIO; when it is missing, a permission request is launched and the click is
 * dropped. Switching between the player and the library cross-fades the two layouts and animates
 * the root view's height.
 */
package com.brimetor.mymicrophone.ui.fragments.music.presentation.view.impl

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.data.model.Song
import com.brimetor.mymicrophone.databinding.FragmentMusicBinding
import com.brimetor.mymicrophone.ui.fragments.OnCloseButtonClickListener
import com.brimetor.mymicrophone.ui.fragments.music.presentation.presenter.MusicPresenter
import com.brimetor.mymicrophone.ui.fragments.music.presentation.presenter.factory.MusicPresenterFactory
import com.brimetor.mymicrophone.ui.fragments.music.presentation.view.MusicView
import com.brimetor.mymicrophone.ui.fragments.music.presentation.view.adapter.LibraryAdapter
import com.brimetor.mymicrophone.utils.alphaOutIn
import com.brimetor.mymicrophone.utils.alphaOutView
import com.brimetor.mymicrophone.utils.animateViewHeight
import com.brimetor.mymicrophone.utils.convertToTimeDuration
import com.brimetor.mymicrophone.utils.getDisplayHeight
import com.brimetor.mymicrophone.utils.toGone
import com.brimetor.mymicrophone.utils.toVisible

class MusicFragment : Fragment(R.layout.fragment_music), MusicView {

    /**
     * Created in initRecyclerView, which onCreateView runs before viewIsReady, so presenter
     * callbacks that arrive after setup find it initialized.
     */
    private lateinit var adapter: LibraryAdapter
    /**
     * Assigned in onCreateView and also read by the permission result callback.
     */
    private lateinit var presenter: MusicPresenter
    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * OnCloseButtonClickListener makes attach throw ClassCastException.
     */
    private var onCloseButtonClickListener: OnCloseButtonClickListener? = null
    lateinit var binding: FragmentMusicBinding

    /**
     * Registered as a field initializer so registration happens before the fragment is created.
     * The pending song is replayed only when the microphone permission comes back granted.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions[Manifest.permission.RECORD_AUDIO] == true) {
                presenter.onSelectSongClick(presenter.selectedSong)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentMusicBinding.inflate(inflater)

        presenter = MusicPresenterFactory.createPresenter(requireContext())
        // Attaching comes before initUi and viewIsReady so the presenter already holds this view
        // when the first callbacks run.
        presenter.onAttachView(this)

        // The banner starts hidden here and is made visible again only in hideSongList's fade-in.
        disableAds()
        initUi()
        initRecyclerView()

        // Runs last, after the adapter exists, so song list updates from the presenter reach a
        // ready adapter.
        presenter.viewIsReady()

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onCloseButtonClickListener = context as OnCloseButtonClickListener
    }

    private fun initUi() {
        binding.closeButton.setOnClickListener {
            onBackButtonClick()
        }
        binding.libraryButton.setOnCheckedChangeListener { _, isChecked ->
            onLibraryButtonClick(isChecked)
        }
        binding.playButton.setOnClickListener {
            if (checkPermissions()) {
                presenter.onSelectSongClick(presenter.selectedSong)
            }
        }
        binding.previousSongButton.setOnClickListener {
            presenter.onPreviousSongClick()
        }
        binding.nextSongButton.setOnClickListener {
            // Passes whether playback is running at the moment of the click.
            presenter.onNextSongClick(presenter.isPlaying())
        }
        binding.songProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Seeking happens only when the touch is released, not on every progress change while
            // dragging; the !! throws if the listener receives a null SeekBar.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                presenter.setPosition(seekBar?.progress!!)
            }

        })
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. On false the request is launched and
     * the caller skips playback.
     */
    private fun checkPermissions(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager
                .PERMISSION_GRANTED
        ) {
            requestMultiplePermissions.launch(REQUIRED_PERMISSIONS)

            false
        } else {
            true
        }
    }

    private fun onLibraryButtonClick(isChecked: Boolean) {
        presenter.onLibraryButtonClick(isChecked)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding.musicSongList.layoutManager = layoutManager
        // The adapter reports a chosen item through this reference as a song plus its list
        // position.
        adapter = LibraryAdapter(::onSelectSongClick)
        binding.musicSongList.adapter = adapter
    }

    override fun showSongList(songList: List<Song>) {
        adapter.setSongList(songList)
    }

    /**
     * The swap runs in the fade-out callback. It hides the player and banner, shows the list and
     * grows the root view to the full display height.
     */
    override fun showSongList() {
        binding.musicPlayer.alphaOutView {
            binding.musicPlayer.toGone()
            binding.banner.toGone()
            binding.musicSongList.toVisible()
            adapter.notifyDataSetChanged()
            view?.animateViewHeight(
                requireContext().getDisplayHeight()
            )
            binding.songName.text = getText(R.string.title_library)
        }
        // Runs immediately rather than in the callback, so the height recorded is the root height
        // before the animation changes it.
        presenter.setPlayerHeight(binding.root.height)
    }

    override fun setSelectedSong(song: Song, isPlaying: Boolean) {
        adapter.setSelectedSong(song, isPlaying)
    }

    /**
     * The height animation starts at once while the list fades out. The player and banner fade
     * back in only after the list is gone.
     */
    override fun hideSongList(song: Song, height: Int) {
        view?.animateViewHeight(height)
        binding.musicSongList.alphaOutView {
            setSongPlayerView(song)
            binding.musicSongList.toGone()
            binding.musicPlayer.alphaOutIn {
                binding.musicPlayer.toVisible()
                binding.banner.toVisible()
            }
        }
    }

    override fun setSongPlayerView(song: Song) {
        binding.songName.text = song.name
        binding.leftRecordDuration.text = song.duration.convertToTimeDuration()
        // Sets the seek bar range to the song duration narrowed to Int, so progress values from
        // setSongPosition must use the same unit.
        binding.songProgress.max = song.duration.toInt()
    }

    override fun setSongPosition(progress: Int) {
        // Updates the seek bar and the adapter's per-item progress with the same value.
        binding.songProgress.progress = progress
        adapter.onProgressUpdate(progress.toLong())
    }

    override fun setDefaultViewByItemAdapter(selectedSong: Int) {
        // Posts to the UI thread so callers on other threads can use it; requireActivity throws if
        // the fragment is detached.
        requireActivity().runOnUiThread {
            adapter.setDefaultViewByItemAdapter(selectedSong)
        }
    }

    fun onSelectSongClick(song: Song, position: Int) {
        // Records the position before the permission check, so it is stored even when the click is
        // dropped.
        presenter.setSelectedSong(position)
        if (checkPermissions()) {
            presenter.onSelectSongClick(song)
        }
    }

    override fun togglePlayButton(isPlaying: Boolean) {
        binding.playButton.isChecked = isPlaying
    }

    override fun setCurrentSong(position: Int) {
        adapter.setCurrentSong(position)
    }

    override fun setSongStop() {
        binding.playButton.isChecked = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the attach in onCreateView, so the presenter stops calling a view that is being
        // destroyed.
        presenter.onDetachView()
    }

    private fun onBackButtonClick() {
        // The fragment is removed and the host notified only after the fade-out finishes.
        view?.alphaOutView {
            requireActivity().supportFragmentManager.beginTransaction()
                .remove(this).commit()
            onCloseButtonClickListener?.closeFragment()
        }
    }

    private fun disableAds() {
        binding.banner.visibility = View.GONE
    }

    companion object {
        /**
         * The storage permissions are requested in the same dialog as RECORD_AUDIO, but the result
         * callback only checks RECORD_AUDIO.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
    }
}
