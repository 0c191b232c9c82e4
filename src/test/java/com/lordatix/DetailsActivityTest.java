/*
 * Checks the details pager opened from the category list: locked premium advice is left out and
 * the tapped position shifts to match, while a search opens a pager over its results only.
 */
package com.lordatix;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lordatix.activity.ActivtyItems;

import org.junit.Test;

public class DetailsActivityTest extends AppTest {

    @Test
    public void opensTheTappedAdviceAndPagesOverOpenOnes() throws Exception {
        String sleep = "Спите не меньше семи часов и ложитесь в одно и то же время.";
        RecyclerView list = items(1).findViewById(R.id.List);
        row(list, 1).performClick();
        ViewPager pager = open(started()).findViewById(R.id.viewPager);
        // the two premium advice stay locked
        assertEquals(3, pager.getAdapter().getCount());
        // Row 1 has no locked row before it, so the pager opens at position 1.
        assertEquals("Пейте чай без сахара: так лучше чувствуется вкус.", text(page(pager), R.id.Text));

        pager.setCurrentItem(2, false);
        idle();
        assertEquals(sleep, text(page(pager), R.id.Text));

        // Row 3 has locked row 2 before it, so its position moves from 3 to 2, the sleep page
        // above.
        row(list, 3).performClick();
        assertEquals(sleep, text(page((ViewPager) open(started()).findViewById(R.id.viewPager)), R.id.Text));
    }

    @Test
    public void searchDetailsPageThroughResultsOnly() throws Exception {
        ActivtyItems items = items(1);
        ((EditText) items.findViewById(R.id.search_src_text)).setText("Пейте");
        idle();
        row((RecyclerView) items.findViewById(R.id.List), 1).performClick();
        ViewPager pager = open(started()).findViewById(R.id.viewPager);
        // Both results for "Пейте" are open, so the pager holds both and opens at the tapped
        // result 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Пейте чай без сахара: так лучше чувствуется вкус.", text(page(pager), R.id.Text));
    }
}
