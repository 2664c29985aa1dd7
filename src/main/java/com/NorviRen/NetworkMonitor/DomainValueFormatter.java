package com.NorviRen.NetworkMonitor;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Writes the day label of a domain value: x = 2 shows dayLabels[2]. Values with no label show
 * nothing.
 */
class DomainValueFormatter extends Format {
    final DataUsageFragment fragment;

    DomainValueFormatter(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        long index = Math.round(((Number) obj).doubleValue());
        if (index >= 0 && index < fragment.dayLabels.size()) {
            toAppendTo.append(fragment.dayLabels.get((int) index));
        }
        return toAppendTo;
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return null;
    }
}
