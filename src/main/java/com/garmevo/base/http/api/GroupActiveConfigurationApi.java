/*
 * Response shape of the group activity configuration: a list of levels, each pairing a minimum
 * score with an alias, exposed only through getters.
 */
package com.garmevo.base.http.api;

import java.util.List;

public final class GroupActiveConfigurationApi {

    public static final class Result {
        private List<LevelsDTO> levels;

        public List<LevelsDTO> getLevels() {
            return levels;
        }

        public static final class LevelsDTO {
            private long minScore;
            private String alias;

            public long getMinScore() {
                return minScore;
            }

            public String getAlias() {
                return alias;
            }
        }
    }
}
