package IxvaRo;

import java.util.Hashtable;

/**
 * flags packs three sections: read in bits 16 to 23, update in 8 to 15 and insert in 0 to 7.
 */
public class NullBehavior
{
    /**
     * 0x010101 means null on read, update and insert. 0x020202 means empty on all three.
     */
    public final static NullBehavior NULL_BEHAVIOR = new NullBehavior(1 + (1 << 8) + (1 << 16));
    public final static NullBehavior EMPTY_BEHAVIOR = new NullBehavior(2 + (2 << 8) + (2 << 16));

    private static final Hashtable<String, Integer> nameToValue = new Hashtable<String, Integer>();

    private static final Hashtable<Integer, String> valueToName = new Hashtable<Integer, String>();

    public static NullBehavior parseWithEmptyDefault(String s)
    {
        if (s != null && s.length() > 0)
            return parse(s, EMPTY_BEHAVIOR, new int[]
                    {
                        nameToValue.get("READASEMPTY"),
                        nameToValue.get("UPDATETOEMPTY"), nameToValue.get("INSERTASEMPTY")
                    });
        else
            return EMPTY_BEHAVIOR;
    }

    public static NullBehavior parseWithNullDefault(String s)
    {
        if (s != null && s.length() > 0)
            return parse(s, NULL_BEHAVIOR, new int[]
                    {
                        nameToValue.get("READASNULL"), nameToValue.get("UPDATETONULL"),
                        nameToValue.get("INSERTASNULL")
                    });
        else
            return NULL_BEHAVIOR;
    }

    /**
     * A section left unnamed takes its default bit. A section with two options makes the whole
     * result the default. For example, IGNOREINUPDATE with the null default gives 0x010401.
     */
    private static NullBehavior parse(String s, NullBehavior defaultBehavior, int[] defaultBits)
    {
        NullBehavior b = new NullBehavior(0);
        b.parseFlags(s);
        int readBits = b.getReadBits();
        if (readBits == 0)
            b.flags |= defaultBits[0];
        else if (countBits(readBits) > 1)
            return defaultBehavior;
        int updateBits = b.getUpdateBits();
        if (updateBits == 0)
            b.flags |= defaultBits[1];
        else if (countBits(updateBits) > 1)
            return defaultBehavior;
        int insertBits = b.getInsertBits();
        if (insertBits == 0)
            b.flags |= defaultBits[2];
        else if (countBits(insertBits) > 1)
            return defaultBehavior;
        return b;
    }

    private static int countBits(int i)
    {
        int n = 0;
        // Each pass clears the lowest set bit. For example, 6 (binary 110) takes two passes.
        while (i != 0)
        {
            i &= i - 1;
            n++;
        }
        return n;
    }

    /** Overall null behavior flags */
    int flags;

    private NullBehavior(int bits)
    {
        this.flags = bits;
    }

    private int getInsertBits()
    {
        return flags & 0xff;
    }

    public String getInsertName()
    {
        return valueToName.get(flags & 0xff);
    }

    private int getReadBits()
    {
        return (flags >> 16) & 0xff;
    }

    private int getUpdateBits()
    {
        return (flags >> 8) & 0xff;
    }

    public String getUpdateName()
    {
        // The update byte is masked but not shifted, which matches the valueToName keys such as 1
        // << 8.
        return valueToName.get(flags & 0xff00);
    }

    /**
     * Matching ignores case, and unknown names are ignored. Bits are ORed into the flags already
     * present.
     */
    public void parseFlags(String sflags)
    {
        String[] names = StringUtils.split(sflags, true, ',');
        for (String name : names)
        {
            name = name.toUpperCase();
            if (nameToValue.containsKey(name))
                flags = flags | nameToValue.get(name);
        }
    }

    /**
     * Runs after the two constants are built. The constructor doesn't read the maps, so that order
     * is harmless.
     */
    static
    {
        // read flags
        nameToValue.put("READASNULL", 1 << 16);
        nameToValue.put("READASEMPTY", 2 << 16);

        // update flags
        nameToValue.put("UPDATETONULL", 1 << 8);
        nameToValue.put("UPDATETOEMPTY", 2 << 8);
        nameToValue.put("IGNOREINUPDATE", 4 << 8);

        // insert flags
        nameToValue.put("INSERTASNULL", 1);
        nameToValue.put("INSERTASEMPTY", 2);
        nameToValue.put("IGNOREININSERT", 4);

        // read flags
        valueToName.put(1 << 16, "READASNULL");
        valueToName.put(2 << 16, "READASEMPTY");

        // update flags
        valueToName.put(1 << 8, "UPDATETONULL");
        valueToName.put(2 << 8, "UPDATETOEMPTY");
        valueToName.put(4 << 8, "IGNOREINUPDATE");

        // insert flags
        valueToName.put(1, "INSERTASNULL");
        valueToName.put(2, "INSERTASEMPTY");
        valueToName.put(4, "IGNOREININSERT");
    }
}
