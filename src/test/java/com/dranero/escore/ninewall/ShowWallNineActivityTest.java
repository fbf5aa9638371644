package com.dranero.escore.ninewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

import adserver.AdData;

@RunWith(RobolectricTestRunner.class)
public class ShowWallNineActivityTest
{
    private AdData data;

    @Before
    public void setUp() throws Exception
    {
        data = new AdData();
    }

    @After
    public void tearDown()
    {
        data.stop();
    }

    private ShowWallNineActivity open()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWallNineActivity.class);
        return Robolectric.buildActivity(ShowWallNineActivity.class, intent).setup().get();
    }

    private TitleCell cell(ShowWallNineActivity wall, int position)
    {
        return new TitleCell(wall.gridAdapter.getView(position, null, wall.wallView.gridView));
    }

    @Test
    public void showsFirstPageAndAppendsNextAtGridEnd() throws Exception
    {
        for (int id = 1; id <= 11; id++)
            data.add(id, 2, 0);
        data.add(50, 0, 0);
        data.start();
        final ShowWallNineActivity wall = open();
        AdData.waitUntil(() -> wall.gridAdapter != null);
        assertEquals(10, wall.gridAdapter.getCount());
        assertEquals("应用1", cell(wall, 0).title());
        assertEquals(2, wall.wallView.adBanner.getChildCount());
        wall.wallView.gridView.setSelection(9);
        AdData.waitUntil(() -> wall.gridAdapter.getCount() == 11);
        assertEquals("应用11", cell(wall, 10).title());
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
        cell(wall, 0).view.performClick();
        Intent detail = shadowOf(wall).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((WallInfo) detail.getSerializableExtra("wallInfo")).id.intValue());
        cell(wall, 1).view.performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SdkConfig.currentWallInfo.id.intValue());
    }

    @Test
    public void failedPageShowsMessageClosingOnlyOnFirstPage() throws Exception
    {
        data.add(1, 0, 0);
        data.start();
        final ShowWallNineActivity wall = open();
        AdData.waitUntil(wall::isFinishing);
        assertEquals(SdkConfig.strings.networkErrorMessage, ShadowToast.getTextOfLatestToast());

        ShowWallNineActivity.pageIndex = 1;
        ShowWallNineActivity.isLoading = false;
        ShadowToast.reset();
        final ShowWallNineActivity second = open();
        ShowWallNineActivity.pageIndex = 1;
        AdData.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(second.isFinishing());
        assertTrue(!ShowWallNineActivity.isLoading);
    }

    private static class TitleCell
    {
        final View view;

        TitleCell(View view)
        {
            this.view = view;
        }

        String title()
        {
            return ((ViewHolder) view.getTag()).titleView.getText().toString();
        }
    }
}
