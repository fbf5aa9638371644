/*
 * Tests of ShowWallNineActivity, the grid wall, against ads of page type 2 served by AdData. Each
 * test adds ads, starts the server, opens the activity through a controller and waits for
 * gridAdapter to exist. It then reads cells built by calling the adapter's getView directly. The
 * tests check paging (10 ads on the first page, the next page loaded when the selection reaches
 * the end), the click target for each ad_type, and what the wall does when its first or a later
 * page fails.
 */
package com.dranero.escore.ninewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.WallInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import adserver.AdData;
import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ShowWallNineActivityTest
{
    private AdData data;
    /**
     * Kept so tearDown can destroy the activity; each test must call open(), or tearDown fails on
     * a null controller.
     */
    private ActivityController<ShowWallNineActivity> controller;

    @Before
    public void setUp() throws Exception
    {
        data = new AdData();
    }

    @After
    public void tearDown()
    {
        controller.destroy();
        data.stop();
    }

    private ShowWallNineActivity open()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWallNineActivity.class);
        controller = Robolectric.buildActivity(ShowWallNineActivity.class, intent).setup();
        return controller.get();
    }

    private View cell(ShowWallNineActivity wall, int position)
    {
        // A null convertView makes the adapter build a new cell, whose ViewHolder title() then
        // reads.
        return wall.gridAdapter.getView(position, null, wall.wallView.gridView);
    }

    @Test
    public void showsFirstPageAndAppendsNextAtGridEnd() throws Exception
    {
        // Eleven grid ads: 10 fill the first page and the eleventh comes with the second.
        for (int id = 1; id <= 11; id++)
            data.add(id, 2, 0);
        // An ad of page type 0 is not meant for this wall; the counts of 10 and then 11 show it
        // never appears in the grid.
        data.add(50, 0, 0);
        data.start();
        final ShowWallNineActivity wall = open();
        AdData.waitUntil(() -> wall.gridAdapter != null);
        assertEquals(10, wall.gridAdapter.getCount());
        assertEquals("应用1", title(cell(wall, 0)));
        assertEquals(2, wall.wallView.adBanner.getChildCount());
        // Position 9 is the last of the 10 cells, which makes the wall request the next page.
        wall.wallView.gridView.setSelection(9);
        AdData.waitUntil(() -> wall.gridAdapter.getCount() == 11);
        assertEquals("应用11", title(cell(wall, 10)));
        // pageIndex is static and counts the pages loaded so far.
        assertEquals(2, ShowWallNineActivity.pageIndex);
    }

    @Test
    public void cellOpensDetailForAppAdAndWebOtherwise() throws Exception
    {
        data.add(1, 2, 0);
        data.add(2, 2, 1);
        data.start();
        final ShowWallNineActivity wall = open();
        AdData.waitUntil(() -> wall.gridAdapter != null);
        cell(wall, 0).performClick();
        Intent detail = shadowOf(wall).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole WallInfo as a serializable extra.
        assertEquals(1, ((WallInfo) detail.getSerializableExtra("wallInfo")).id.intValue());
        cell(wall, 1).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SdkConfig.currentWallInfo.id.intValue());
    }

    @Test
    public void failedFirstPageClosesWithItsMessage() throws Exception
    {
        // The server has no ad of page type 2, and the test expects the wall to show the network
        // error message and finish.
        data.add(1, 0, 0);
        data.start();
        final ShowWallNineActivity wall = open();
        AdData.waitUntil(wall::isFinishing);
        assertEquals(SdkConfig.strings.networkErrorMessage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLaterPageShowsItsMessageAndKeepsTheWall() throws Exception
    {
        for (int id = 1; id <= 11; id++)
            data.add(id, 2, 0);
        AdServer server = data.start();
        final ShowWallNineActivity wall = open();
        AdData.waitUntil(() -> wall.gridAdapter != null);
        // Stopping the server after the first page makes the second page's request fail.
        server.stop();
        wall.wallView.gridView.setSelection(9);
        AdData.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(SdkConfig.strings.networkErrorMessage, ShadowToast.getTextOfLatestToast());
        assertFalse(wall.isFinishing());
        // The first page stays in the grid after the failed load.
        assertEquals(10, wall.gridAdapter.getCount());
    }

    private static String title(View cell)
    {
        // Each cell carries its ViewHolder as the view tag.
        return ((ViewHolder) cell.getTag()).titleView.getText().toString();
    }
}
