/*
 * In-memory copy of the player's saved settings and progress. save writes them as name=value lines
 * into a ProfileContent and hands the text to Profile. load reads the lines back and splits each
 * into a name, optional numbers and values, and the per-name load sets the matching field. Main
 * calls load once at startup.
 */
package pl.evvinex.lava;

import pl.evvinex.Engine.Saving.Profile;
import pl.evvinex.Engine.Saving.ProfileContent;

public class ProfileSave {
    public int bestScore;
    public boolean music = true;
    public int coins;
    public boolean firstLaunch = true;
    public int showedFirstInfoAboutSimulator = -1;
    Profile profile;
    private Main main;

    public ProfileSave(Profile p, Main main) {
        this.profile = p;
        this.main = main;
    }

    /**
     * Returns whatever Profile.save returns. The two version lines are written, but the per-name
     * loader has no case for them, so they are skipped on load.
     */
    public int save() {

        final ProfileContent content = new ProfileContent();

        content.addText("saveversion=" + Main.version);
        content.addText("saveversionint=" + Main.versionint);
        content.addText("music=" + music);
        content.addText("firstLaunch=" + firstLaunch);
        content.addText("coins=" + coins);
        content.addText("bestScore=" + bestScore);

        return profile.save(content.string);
    }

    /**
     * Returns 0 on success, -1 when the profile file does not exist and -2 when Profile.load
     * returns null.
     */
    public int load() {
        int error = 0;

        if (profile.exist()) {
            String[] fileStrings = profile.load();
            if (fileStrings == null) error = -2;
            else {

                // Starts at index 1, so the entry at index 0 is never parsed.
                for (int i = 1; i < fileStrings.length; i++) {
                    String name = null;
                    String[] numbers = null;
                    {
                        // Example: "coins=12" gives name "coins", numbers null and values ["12"];
                        // "x|1,2=a,b" gives name "x", numbers ["1","2"] and values ["a","b"].
                        String[] split1 = fileStrings[i].split("=");
                        if (split1[0].contains("|")) {
                            numbers = split1[0].split("\\|")[1].split(",");
                            name = split1[0].split("\\|")[0];
                        } else name = split1[0];
                        String[] values = split1[1].split(",");

                        load(name, numbers, values);
                    }
                }
            }

        } else {
            error = -1;
        }
        return error;
    }

    /**
     * Matches the name exactly and reads only values[0]; numbers is not used, and an unknown name
     * leaves every field unchanged. Boolean.valueOf gives false for anything but "true" in any
     * case, and Integer.valueOf throws NumberFormatException on non-numeric text.
     */
    public void load(String name, String[] numbers, String[] values) {
        if (name.contentEquals("music")) {
            music = Boolean.valueOf(values[0]);
        }
        if (name.contentEquals("firstLaunch")) {
            firstLaunch = Boolean.valueOf(values[0]);
        }
        if (name.contentEquals("coins")) {
            coins = Integer.valueOf(values[0]);
        }
        if (name.contentEquals("bestScore")) {
            bestScore = Integer.valueOf(values[0]);
        }

    }
}
