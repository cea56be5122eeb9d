/*
 * Reads the search results from the activity-wide ImageViewModel once, when the view is created.
 * It builds one ViewPager page per result, each a WebView loading that result's address. TabLayout
 * takes the tab titles from the pager adapter's page titles, and each tab's icon is added once the
 * tabs exist.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.weldatro.image.search.multi.engines.search.image.voice.search.R
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel

/**
 * The engines' result pages, one tab each, with the engine's name and icon.
 */
class ResultsFragment : Fragment() {

    private val viewModel: ImageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_results, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null value becomes an empty list, and the pager then has no pages and no tabs.
        val results = viewModel.getSearchResults().value.orEmpty()
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = results.size

            override fun getPageTitle(position: Int) = results[position].name

            // Each page is the WebView itself, so the object instantiateItem returns is matched to
            // its view by identity.
            override fun isViewFromObject(view: View, page: Any) = view === page

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val webView = WebView(container.context)
                webView.settings.javaScriptEnabled = true
                // Links open inside the tab rather than in a browser.
                webView.webViewClient = WebViewClient()
                webView.loadUrl(results[position].url)
                container.addView(webView)
                return webView
            }

            override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
                // A removed page is not kept; when it comes back, instantiateItem builds a new
                // WebView that loads its address again.
                container.removeView(page as View)
            }
        }
        tabLayout.setupWithViewPager(viewPager)
        // setupWithViewPager rebuilds the tabs from the adapter, so icons are set after it;
        // getTabAt gives null for an index with no tab.
        results.forEachIndexed { index, result -> tabLayout.getTabAt(index)?.icon = result.icon }
    }
}
