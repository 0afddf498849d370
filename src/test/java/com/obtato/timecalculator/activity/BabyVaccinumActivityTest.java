/*
 * Checks the vaccine table, which holds a header row plus 22 vaccine rows both before and after a
 * birth date is chosen. The table's date and status columns are derived from that date. cell reads
 * the text at a given row and column.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BabyVaccinumActivityTest extends AppTest {

    @Test
    public void schedulesTheVaccinesFromTheBirthDate() {
        Activity activity = Robolectric.buildActivity(BabyVaccinumActivity.class).setup().get();
        TableLayout table = activity.findViewById(R.id.tl_result);
        assertEquals(1 + 22, table.getChildCount());
        // Before any date is chosen, the date column shows the placeholder text.
        assertEquals("暂无", cell(table, 1, 2));
        // 15 January of last year; the picker starts twelve years back.
        int year = LocalDate.now().getYear() - 1;
        activity.findViewById(R.id.choose_year).performClick();
        // The wheel indices are year, month and day, all zero based: 0 for the month is January
        // and 14 for the day is the 15th.
        pick(11, 0, 14);
        assertEquals(year + "年01月15日", ((TextView) activity.findViewById(R.id.input_choose_year)).getText().toString());

        assertEquals(1 + 22, table.getChildCount());
        assertEquals("卡介苗 初种 " + year + "-01-15", cell(table, 1, 0) + " " + cell(table, 1, 1) + " " + cell(table, 1, 2));
        // The status text starts with the past prefix when the scheduled date is before today and
        // with the remaining prefix when it is later. The booster twelve years out in row 22 is
        // therefore in the future.
        assertTrue(cell(table, 1, 3).startsWith("已过"));
        assertEquals("乙肝疫苗 第二针 " + year + "-02-15", cell(table, 3, 0) + " " + cell(table, 3, 1) + " " + cell(table, 3, 2));
        // The row 14 dose spans a range, from eighteen to twenty-four months after birth, written
        // on three lines.
        assertEquals((year + 1) + "-07-15\n~\n" + (year + 2) + "-01-15", cell(table, 14, 2));
        assertEquals("卡介苗 加强 " + (year + 12) + "-01-15", cell(table, 22, 0) + " " + cell(table, 22, 1) + " " + cell(table, 22, 2));
        assertTrue(cell(table, 22, 3).startsWith("还有"));
    }

    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }
}
