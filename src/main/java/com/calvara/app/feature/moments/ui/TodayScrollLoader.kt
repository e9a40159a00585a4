package com.calvara.app.feature.moments.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TodayScrollLoader(private val fragment: TodayFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // This cast throws unless the list uses a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val adapter = fragment.adapter
        val total = adapter.getItemCount()
        // Load more once the last visible row is within four rows of the end.
        if (lastVisible >= total - 4) {
            fragment.viewModel.loadMore()
        }
    }
}
