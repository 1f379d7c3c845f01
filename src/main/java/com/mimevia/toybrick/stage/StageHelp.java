/*
 * Plays a looping tutorial in which a hand image moves between shape tiles on a grid, taps them
 * and drives Select markers through four demonstrations. init builds the tiles first, then the
 * grid and boxes, then the buttons, and starts playActions last. The fields keep only the tiles
 * and markers that the animation reveals, hides, selects or moves. The home button and the back
 * key both return to StageHead, and play goes to StageLevel.
 */
package com.mimevia.toybrick.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.R;
import com.zenroro.toybrick.actor.GameObject;
import com.zenroro.toybrick.actor.Select;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageHelp extends VStage {
    /**
     * Hand pointer; as a CheckBox, setChecked(true) and setChecked(false) swap its two images to
     * show a press and a lift.
     */
    private CheckBox che_hand;

    private Actor root = new Actor();
    /**
     * Tiles the animation touches; tiles that never change are created without keeping a
     * reference.
     */
    private GameObject obj1, obj5, obj6, obj1_2, obj7, obj10, obj18, obj25;
    private Select select0, select1, select2, select3;

    public StageHelp(VGame v3d) {
        super(v3d,true);

    }

    @Override
    public void init() {
        setBackground(Color.valueOf("3a7fbe"));
        createGameobjects();
        // Must follow createGameobjects, because createMapLines passes select0 to select3 to pop,
        // and before that they would be null.
        createMapLines();
        addActor(root);
        game.getImage(R.image.menu_home).setPosition(20, getHeight() - 20, Align.topLeft).addClicAction().show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.di);
                game.setStage(StageHead.class);
            }
        });
        game.getImage(R.image.btn_play).setPosition(getRateX(0.5f), getRateY(0.5f), Align.center).addClicAction().show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.shui);
                game.setStage(StageLevel.class);
            }
        });
        che_hand = game.getCheckBox(R.image.help_hand_off, R.image.help_hand_clic).setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.bottomRight).touchOff().show();
        // Runs last because it reads tile centres and the hand actor's placement from the layout
        // built above.
        playActions();
    }

    /**
     * Lays out four separate demonstrations, each a tile group with its own Select marker: top
     * left, top right, bottom left, and a bottom-right checkerboard of two alternating shapes.
     * obj1, obj1_2 and obj25 start hidden because the animation reveals them.
     */
    private void createGameobjects() {
        game.getUI(new GameObject(GameObject.Type.Shape, 72)).touchOff().show().setXY(20, 28);
        obj1 = game.getUI(new GameObject(GameObject.Type.Shape, 72)).touchOff().setVisible(false).show();
        obj1.setXY(18, 26);
        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(21, 26);
        obj1_2 = game.getUI(new GameObject(GameObject.Type.Shape, 72)).touchOff().setVisible(false).show();
        obj1_2.setXY(16, 24);
        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(21, 24);
        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(19, 24);
        select0 = game.getUI(new Select(GameObject.Type.Shape, 72)).touchOff().show();
        select0.setXY(17, 20);

        obj5 = game.getUI(new GameObject(GameObject.Type.Shape, 75)).touchOff().show();
        obj5.setXY(36, 28);
        obj6 = game.getUI(new GameObject(GameObject.Type.Shape, 90)).touchOff().show();
        obj6.setXY(40, 28);
        obj7 = game.getUI(new GameObject(GameObject.Type.Shape, 54)).touchOff().show();
        obj7.setXY(36, 26);
        game.getUI(new GameObject(GameObject.Type.Shape, 63)).touchOff().show().setXY(40, 26);
        select1 = game.getUI(new Select(GameObject.Type.Shape, 72)).touchOff().show();
        select1.setXY(35, 20);

        game.getUI(new GameObject(GameObject.Type.Shape, 126)).touchOff().show().setXY(18, 10);
        obj10 = game.getUI(new GameObject(GameObject.Type.Shape, 73)).touchOff().show();
        obj10.setXY(16, 8);
        game.getUI(new GameObject(GameObject.Type.Shape, 88)).touchOff().show().setXY(20, 8);
        game.getUI(new GameObject(GameObject.Type.Shape, 146)).touchOff().show().setXY(18, 6);
        select2 = game.getUI(new Select(GameObject.Type.Shape, 72)).touchOff().show();
        select2.setXY(17, 4);

        game.getUI(new GameObject(GameObject.Type.Shape, 146)).touchOff().show().setXY(35, 12);
        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(37, 12);
        game.getUI(new GameObject(GameObject.Type.Shape, 146)).touchOff().show().setXY(39, 12);
        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(41, 12);

        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(35, 10);
        obj18 = game.getUI(new GameObject(GameObject.Type.Shape, 146)).touchOff().show();
        obj18.setXY(37, 10);
        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(39, 10);
        game.getUI(new GameObject(GameObject.Type.Shape, 146)).touchOff().show().setXY(41, 10);

        game.getUI(new GameObject(GameObject.Type.Shape, 146)).touchOff().show().setXY(35, 8);
        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(37, 8);
        game.getUI(new GameObject(GameObject.Type.Shape, 146)).touchOff().show().setXY(39, 8);
        game.getUI(new GameObject(GameObject.Type.Shape, 153)).touchOff().show().setXY(41, 8);

        // obj25 sits in the checkerboard's middle row and is shown only at the end of the last
        // demonstration.
        obj25 = game.getUI(new GameObject(GameObject.Type.Shape, 76)).touchOff().setVisible(false).show();
        obj25.setXY(38, 10);
        select3 = game.getUI(new Select(GameObject.Type.Shape, 72)).touchOff().show();
        select3.setXY(35, 4);
    }

    /**
     * Draws a grid of one-pixel dark lines spaced Config.boxSize apart across the stage, then four
     * box images.
     */
    private void createMapLines() {
        int imageWidth = 1;
        // The +1 adds a line at the far edge: for a stage 1280 wide and a boxSize of 32, 1280 / 32
        // = 40, so 41 vertical lines fall at x = 0, 32, …, 1280.
        int rangeWidth = (int) (getWidth() / Config.boxSize) + 1;
        int rangeHeight = (int) (getHeight() / Config.boxSize) + 1;
        for (int i = 0; i < rangeWidth; i++) {
            game.getImage(imageWidth, getHeight()).setColor(Color.DARK_GRAY).touchOff().setX(Config.boxSize * i).show();
        }
        for (int i = 0; i < rangeHeight; i++) {
            game.getImage(getWidth(), imageWidth).setColor(Color.DARK_GRAY).touchOff().setY(Config.boxSize * i).show();
        }
        //box
        game.getImage(R.image.help_box).touchOff().setPosition(Config.boxSize * 27 + 2, Config.boxSize * 17 - 2, Align.bottomRight).show();
        // With the box just above, the four images surround the rectangle spanning boxSize columns
        // 27 to 29 and rows 15 to 17. Each is anchored by the corner facing that rectangle (bottom
        // right, default bottom left, top right, top left) and sits 2 pixels inside it.
        game.getImage(R.image.help_box).touchOff().setPosition(Config.boxSize * 29 - 2, Config.boxSize * 17 - 2).show();
        game.getImage(R.image.help_box).touchOff().setPosition(Config.boxSize * 27 + 2, Config.boxSize * 15 + 2, Align.topRight).show();
        game.getImage(R.image.help_box).touchOff().setPosition(Config.boxSize * 29 - 2, Config.boxSize * 15 + 2, Align.topLeft).show();
        //        pop
        pop(select0);
        pop(select1);
        pop(select2);
        pop(select3);
    }

    /**
     * Each tap puts the hand's top-left corner 40 pixels left of and 20 above the target's centre;
     * a tile centred at (300, 500) sends the hand to (260, 520).
     */
    private float dx = -40, dy = 20;

    /**
     * Builds one sequence wrapped in forever; steps appended after attaching still play because
     * forever holds that same sequence object. Every moveToAligned target is computed once, here,
     * from the initial layout, so each demonstration first resets the tiles and markers it moves,
     * keeping those fixed targets valid on every later loop.
     */
    private void playActions() {
        // Clears any earlier loop so a repeat call does not stack two sequences on the hand.
        che_hand.clearActions();
        SequenceAction sequenceAction = Actions.sequence();
        che_hand.addAction(Actions.forever(sequenceAction));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // Loop start: the hand goes back to the centre, the two revealed tiles are hidden
                // again and select0 returns to its start.
                che_hand.setChecked(false);
                che_hand.setPosition(getRateX(0.5f), getRateY(0.5f), Align.bottomRight);
                obj1.setVisible(false);
                obj1_2.setVisible(false);
                select0.setXY(17, 20);
            }
        }));
        
        // First demonstration: the hand travels for 1 second to obj1, the tile appears, the hand
        // presses and select0 takes obj1, then it lifts 0.1 seconds later.
        sequenceAction.addAction(Actions.moveToAligned(obj1.getX(Align.center) + dx, obj1.getY(Align.center) + dy, Align.topLeft, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                obj1.setVisible(true);
                che_hand.setChecked(true);
                select0.set(obj1);
            }
        }));
        sequenceAction.addAction(Actions.delay(0.1f));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
            }
        }));
        // The second tap moves faster (0.5 seconds) and is held for 0.3 seconds.
        sequenceAction.addAction(Actions.moveToAligned(obj1_2.getX(Align.center) + dx, obj1_2.getY(Align.center) + dy, Align.topLeft, 0.5f));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                obj1_2.setVisible(true);
                che_hand.setChecked(true);
                select0.set(obj1_2);
            }
        }));
        sequenceAction.addAction(Actions.delay(0.3f));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
            }
        }));

        // After returning to the centre, the hand jumps three quarters across for the second
        // demonstration, and select1 and obj7 are reset from the previous slide.
        sequenceAction.addAction(Actions.moveToAligned(getRateX(0.5f), getRateY(0.5f), Align.bottomRight, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
                che_hand.setPosition(getRateX(0.75f), getRateY(0.5f));
                select1.setXY(35, 20);
                obj7.setXY(36, 26);
            }
        }));
        // Taps obj5, obj6 and obj7 in turn, and select1 follows each tap; the last press is not
        // released because it drags below.
        sequenceAction.addAction(Actions.moveToAligned(obj5.getX(Align.center) + dx, obj5.getY(Align.center) + dy, Align.topLeft, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(true);
                select1.set(obj5);
            }
        }));
        sequenceAction.addAction(Actions.delay(0.3f));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
            }
        }));
        sequenceAction.addAction(Actions.moveToAligned(obj6.getX(Align.center) + dx, obj6.getY(Align.center) + dy, Align.topLeft, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(true);
                select1.set(obj6);
            }
        }));
        sequenceAction.addAction(Actions.delay(0.3f));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
            }
        }));
        sequenceAction.addAction(Actions.moveToAligned(obj7.getX(Align.center) + dx, obj7.getY(Align.center) + dy, Align.topLeft, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(true);
                select1.set(obj7);
            }
        }));

        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // These two moves run for 1 second on their own actors while the next step moves
                // the hand for the same second, so marker, tile and pressed hand slide 7 boxes
                // down together.
                select1.addAction(Actions.moveTo(select1.getX(), select1.getY() - Config.boxSize * 7, 1));
                obj7.addAction(Actions.moveTo(obj7.getX(), obj7.getY() - Config.boxSize * 7, 1));
            }
        }));
        sequenceAction.addAction(Actions.moveToAligned(obj7.getX(Align.center) + dx, obj7.getY(Align.center) + dy - Config.boxSize * 7, Align.topLeft, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
            }
        }));

        // This moveTo uses the default bottom-left alignment. The hand then jumps to bottom centre
        // for the third demonstration, where obj10 is shown again because the last loop hid it.
        sequenceAction.addAction(Actions.moveTo(getRateX(0.75f), getRateY(0.5f), 0.5f));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
                che_hand.setPosition(getRateX(0.5f), getRateY(0.01f), Align.bottomRight);
                select2.setXY(17, 4);
                obj10.setVisible(true);

            }
        }));
        sequenceAction.addAction(Actions.moveToAligned(obj10.getX(Align.center) + dx, obj10.getY(Align.center) + dy, Align.topLeft, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(true);
                select2.set(obj10);

            }
        }));
        sequenceAction.addAction(Actions.delay(0.5f));

        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // After a 0.5 second press the marker blinks and obj10 disappears; the hand lifts
                // 0.2 seconds later.
                select2.playBlink();
                obj10.setVisible(false);

            }
        }));
        sequenceAction.addAction(Actions.delay(0.2f));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
            }
        }));
        sequenceAction.addAction(Actions.moveToAligned(getRateX(0.5f), getRateY(0.01f), Align.bottomRight, 0.5f));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
                // The last demonstration starts at the bottom right, and obj25 is re-hidden so it
                // can appear again at the end.
                che_hand.setPosition(getRateX(0.75f), getRateY(0.01f));
                select3.setXY(35, 4);
                obj25.setVisible(false);
            }
        }));
        sequenceAction.addAction(Actions.moveToAligned(select3.getX(Align.center) + dx, select3.getY(Align.center) + dy, Align.topLeft, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(true);
            }
        }));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // select3 travels to obj18's position over 1 second while the hand follows to
                // obj18's right edge in the same time; on arrival the hand lifts and obj25
                // appears.
                select3.addAction(Actions.moveTo(obj18.getX(), obj18.getY(), 1));
            }
        }));
        sequenceAction.addAction(Actions.moveToAligned(obj18.getRight() + dx, obj18.getY(Align.center) + dy, Align.topLeft, 1));
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                che_hand.setChecked(false);
                obj25.setVisible(true);
            }
        }));
        // When this final move ends, forever restarts the sequence at its first reset step.
        sequenceAction.addAction(Actions.moveTo(getRateX(0.75f), getRateY(0.01f), 1));

    }

    @Override
    public void back() {
        // The back key plays a different sound from the home button but goes to the same
        // StageHead.
        game.playSound(R.music.san);
        game.setStage(StageHead.class);
    }

    /**
     * No per-frame work is needed, since the tutorial runs through the hand's looping action.
     */
    @Override
    public void changing(float delta, float express) {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

}
