/*
 * Builds three public, mutable lists of filter stages once, when the class loads; all start with
 * the same nine default filters in one fixed order.
 */
package IxvaRo;

import java.util.ArrayList;

public final class FilterRegistry
{
	
  public static final ArrayList<FilterStage> primaryFilters = new ArrayList<FilterStage>();
  
  public static final ArrayList<FilterStage> secondaryFilters = new ArrayList<FilterStage>();
  
  public static final ArrayList<FilterStage> tertiaryFilters = new ArrayList<FilterStage>();
  
  static
  {
    primaryFilters.add(new FirstDefaultFilter());
    primaryFilters.add(new SecondDefaultFilter());
    primaryFilters.add(new ThirdDefaultFilter());
    primaryFilters.add(new FourthDefaultFilter());
    primaryFilters.add(new FifthDefaultFilter());
    primaryFilters.add(new SixthDefaultFilter());
    primaryFilters.add(new SeventhDefaultFilter());
    primaryFilters.add(new EighthDefaultFilter());
    primaryFilters.add(new NinthDefaultFilter());
    
    // Only references are added, so each stage object is shared by all three lists, though each
    // list can be changed independently.
    secondaryFilters.addAll(primaryFilters);
    
    tertiaryFilters.addAll(primaryFilters);
  }
}
