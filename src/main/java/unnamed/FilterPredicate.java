package unnamed;

/**
 * Predicate for filtering entries of the broad phase, based on whether they
 * pass the filter.
 */
class FilterPredicate implements SlotPredicate {

  ShapeFilter filter;
  DynamicTreeBroadPhase list;

  @Override
  public boolean accepts(int index)
  {
    // The user data at each index must be a StateHolder, or the cast fails.
    StateHolder state = (StateHolder) list.getUserData(index);
    return filter.accept(state.state);
  }
}
