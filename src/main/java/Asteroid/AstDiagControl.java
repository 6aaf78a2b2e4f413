/*
 * Builds the control dialog for the diagnostic mode, which drives an AsteroidPlayer and the shared
 * display flags of FramepaketDisplay. Four buttons step through the recorded frames by calling the
 * player's display methods. Four check boxes each write one static flag on FramepaketDisplay and
 * then ask the player to repaint, so a change shows at once. The check boxes start from the
 * current flag values, so the dialog shows the state the display is already in. All widgets are
 * placed by the swing-layout GroupLayout inside a dialog of fixed size.
 */
package Asteroid;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Schalttafel fuer das Steuerungsfenster
 * des Diagnose-Modus.
 */
public class AstDiagControl extends JDialog {
	private JButton btnAnfang;
	private JButton btnVor;
	private JButton btnEnde;
	private JCheckBox chkGrid;
	private JCheckBox chkText;
	private JCheckBox chkSchuesse;
	private JCheckBox chkAsteroiden;
	private JButton btnZurueck;
	private final AsteroidPlayer player;

	/**
	 * The dialog is owned by the given frame and is modeless by default, so it stays usable next
	 * to the display; every listener calls player on each click, so player must not be null.
	 */
	public AstDiagControl(JFrame frame, AsteroidPlayer player) {
		super(frame);
		this.player = player;
		initGUI();
	}

	/**
	 * Any exception while building the widgets or layout is only printed, which can leave the
	 * dialog partly built but still shown.
	 */
	private void initGUI() {
		try {
			GroupLayout thisLayout = new GroupLayout(getContentPane());
			getContentPane().setLayout(thisLayout);
			btnAnfang = new JButton();
			btnAnfang.setLayout(null);
			btnAnfang.setText("Anfang");
			btnAnfang.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					player.displayFirst();
				}
			});
			btnZurueck = new JButton();
			btnZurueck.setText("Zur\u00fcck");
			btnZurueck.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// True is passed only while Ctrl is held: with Ctrl pressed the AND keeps the
					// Ctrl bit and the result is above zero, while with Shift alone or no key the
					// AND gives 0 and false is passed.
					player.displayPrev((evt.getModifiers() & ActionEvent.CTRL_MASK) > 0);
				}
			});
			btnVor = new JButton();
			btnVor.setText("Vor");
			btnVor.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					player.displayNext((evt.getModifiers() & ActionEvent.CTRL_MASK) > 0);
				}
			});
			btnEnde = new JButton();
			btnEnde.setText("Ende");
			btnEnde.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					player.displayLast();
				}
			});
			chkAsteroiden = new JCheckBox();
			chkAsteroiden.setText("Zeige Asteroiden");
			// The flags are static, so every display reads the same value and the box starts in
			// step with it.
			chkAsteroiden.setSelected(FramepaketDisplay.zeigeAsteroiden);
			chkAsteroiden.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// The flag is written before the repaint so the redraw already sees the new
					// value; without the repaint the old view would stay until something else
					// redraws it.
					FramepaketDisplay.zeigeAsteroiden = chkAsteroiden.isSelected();
					player.repaintDisplay();
				}
			});
			chkSchuesse = new JCheckBox();
			chkSchuesse.setText("Zeige Sch\u00fcsse");
			chkSchuesse.setSelected(FramepaketDisplay.zeigeSchuesse);
			chkSchuesse.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					FramepaketDisplay.zeigeSchuesse = chkSchuesse.isSelected();
					player.repaintDisplay();
				}
			});
			chkText = new JCheckBox();
			chkText.setText("Zeige Text");
			chkText.setSelected(FramepaketDisplay.zeigeTexte);
			chkText.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					FramepaketDisplay.zeigeTexte = chkText.isSelected();
					player.repaintDisplay();
				}
			});
			chkGrid = new JCheckBox();
			chkGrid.setText("Zeige Grid");
			chkGrid.setSelected(FramepaketDisplay.zeigeGitter);
			chkGrid.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					FramepaketDisplay.zeigeGitter = chkGrid.isSelected();
					player.repaintDisplay();
				}
			});
			// Vertically the four buttons share one baseline row below a 33 pixel top gap, then
			// the check boxes follow one below another with fixed gaps of 11, 13 and 12 pixels and
			// a 23 pixel bottom gap.
			thisLayout.setVerticalGroup(
				thisLayout.createSequentialGroup()
				.addContainerGap(33, 33)
				.add(
					thisLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(GroupLayout.BASELINE, btnAnfang, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, btnZurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, btnVor, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(GroupLayout.BASELINE, btnEnde, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(chkAsteroiden, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(11)
				.add(chkSchuesse, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(13)
				.add(chkText, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(12)
				.add(chkGrid, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(23, 23));
			// Horizontally the buttons sit side by side from the left edge, while the check boxes
			// are indented by 7 pixels and each gets a preferred width of 249.
			thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
				.add(1, thisLayout.createSequentialGroup()
				.add(btnAnfang, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(btnZurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(btnVor, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(btnEnde, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(328, 328))
				.add(thisLayout.createSequentialGroup()
				.add(7)
				.add(
					thisLayout.createParallelGroup()
					.add(1, thisLayout.createSequentialGroup()
						.add(chkAsteroiden, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED))
					.add(1, thisLayout.createSequentialGroup()
						.add(chkSchuesse, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED))
					.add(1, thisLayout.createSequentialGroup()
						.add(chkText, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED))
					.add(
						1,
						thisLayout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.RELATED)
						.add(chkGrid, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(132, 132)));
			// The size is fixed here rather than computed from the layout, so the gaps above must
			// fit within 401 by 228.
			setSize(401, 228);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
