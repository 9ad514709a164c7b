/*
 * Returns a copy of the sections ordered by ascending sort, so sorts 3, 1, 2 come back as 1, 2, 3;
 * the input list is left as it was.
 */
package com.dorlavio.core.foxitpep.util;

import com.dorlavio.core.foxitpep.db.model.Section;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DataUtils {
    public static List<Section> sectionToSort(List<Section> list) {
        List<Section> sorted = new ArrayList<>(list);
        sorted.sort(new Comparator<Section>() {
            @Override
            public int compare(Section s1, Section s2) {
                return Integer.compare(s1.sort, s2.sort);
            }
        });
        return sorted;
    }
}
