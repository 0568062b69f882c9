package dormerix.core;

import java.util.Vector;

/**
 * A vector of players kept in order; EndCompetitionScreen only declares one.
 */
public class SortVector extends Vector {
}
