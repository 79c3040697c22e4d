/*
 * Drives the records list. The presenter loads records from the interactor, forwards taps, renames
 * and deletions, and keeps the view's playback position current by polling on the main thread.
 * Polling state lives in handler and runnable. A non-null handler means a poll loop is running, so
 * a second start does nothing, and a stop removes the callback and clears the handler. When the
 * view becomes ready while playback is running, polling restarts and the selected row is marked.
 */
package com.brimetor.mymicrophone.ui.fragments.records.presentation.presenter.impl

import android.os.Handler
import android.os.Looper

import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.ui.base.presentation.presenter.BasePresenter
import com.brimetor.mymicrophone.ui.fragments.records.interactor.RecordsInteractor
import com.brimetor.mymicrophone.ui.fragments.records.presentation.presenter.RecordsPresenter
import com.brimetor.mymicrophone.ui.fragments.records.presentation.view.RecordsView

class RecordsPresenterImpl(private val interactor: RecordsInteractor): BasePresenter<RecordsView>(interactor),
    RecordsPresenter {

    private var handler: Handler? = null
    private var runnable: Runnable? = null

    override fun viewIsReady() {
        val recordList = interactor.getRecordList()
        view?.setRecordList(recordList)
        if (interactor.isPlaying()) {
            setPositionSong(true)
            // indexOf gives -1 when the selected record is null or is not found in the list that
            // was just loaded.
            view?.setSelectedRecord(recordList.indexOf(interactor.getSelectedRecord()), interactor.isPlaying())
        }
    }

    override fun initializeEngine() {
        interactor.initializeEngine()
    }

    override fun getRecordList(): List<Record> {
        return interactor.getRecordList()
    }

    override fun deleteRecord(record: Record) {
        if (interactor.isPlaying()) {
            // Calls play on the playing record, which pauses it, and then stops polling, before
            // the record and its file are deleted.
            interactor.getSelectedRecord()?.let { interactor.play(it) }
            setPositionSong(false)
        }
        interactor.deleteRecord(record)
    }

    override fun editRecord(record: Record, name: String) {
        // Only the name changes; the id, uri and duration are copied so the saved record replaces
        // the existing one.
        interactor.editRecord(Record(record.id, name, record.uri, record.duration))
    }

    override fun onRecordClick(record: Record) {
        interactor.play(record)
        // play toggles, so the playing state read after the call decides whether polling starts or
        // stops.
        setPositionSong(interactor.isPlaying())
    }

    // Polls the playback position every second while playing
    private fun setPositionSong(playing: Boolean) {
        if (playing) {
            if (handler == null) {
                runnable = object : Runnable {
                    override fun run() {
                        // The adapter divides this value by 1000 before formatting it.
                        view?.setSongPosition(interactor.getPosition()!!.toLong())
                        if (!interactor.isPlaying()) {
                            view?.setSongStop()
                            // This stop nulls the handler, so the repost below finds no handler
                            // and the loop ends.
                            setPositionSong(false)
                        }
                        // Reposts itself every 1000 ms until playback ends or
                        // setPositionSong(false) removes it.
                        handler?.postDelayed(this, 1000)
                    }
                }
                // The runnable is built before the handler exists, but it only reads handler when
                // it runs. A delay of 0 runs the first update on the next main-loop turn.
                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed(runnable!!, 0)
            }
        } else {
            handler?.removeCallbacks(runnable!!)
            handler = null
        }
    }

}
