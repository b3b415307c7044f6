/*
 * Selects the data1.db file and asset for the copy-and-open steps that Data performs.
 */
package com.calnolio;

import android.content.Context;

/** База данных тура "Торги": mytable с kat и mel1, одна строка - одна мелодия n1..n12. */
public class Data1 extends Data {

    public Data1(Context context) {
        super(context, "data1.db");
    }
}
