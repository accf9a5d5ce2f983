/*
 * Matches and diffs two small Ecore packages with EMF Compare, then checks each difference's kind,
 * elements, parents and class.
 */
package org.eclipse.emf.compare;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.diff.metamodel.*;
import org.eclipse.emf.compare.diff.service.DiffService;
import org.eclipse.emf.compare.match.metamodel.*;
import org.eclipse.emf.compare.match.service.MatchService;
import org.eclipse.emf.ecore.*;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.Test;

public class MatchDiffTest {
	String name(EObject o) {
		// Gives " " plus the resource's file name and the fragment, for example " 0.ecore//B", and
		// "" for null, so absent sides drop out of the summary.
		return o == null ? "" : " " + o.eResource().getURI().lastSegment() + o.eResource().getURIFragment(o);
	}

	@Test
	public void unmatchedElementsAreAddedOrDeletedAndMatchedOnesChanged() throws Exception {
		// left 0.ecore: A (abstract), B; right 1.ecore: A, C
		File dir = Files.createTempDirectory("emfdiff").toFile();
		EPackage[] p = new EPackage[2];
		for (int i = 0; i < 2; i++) {
			p[i] = EcoreFactory.eINSTANCE.createEPackage();
			// "BC".substring(i, i + 1) gives B for package 0 and C for package 1.
			for (String n : new String[] { "A", "BC".substring(i, i + 1) }) {
				EClass c = EcoreFactory.eINSTANCE.createEClass();
				c.setName(n);
				p[i].getEClassifiers().add(c);
			}
			// The resources are only given URIs and are never saved; the URIs supply the file
			// names that name prints.
			new XMIResourceImpl(URI.createFileURI(new File(dir, i + ".ecore").getPath())).getContents().add(p[i]);
		}
		((EClass) p[0].getEClassifier("A")).setAbstract(true);
		MatchModel m = MatchService.doMatch(p[0], p[1], null);
		DiffModel diff = DiffService.doDiff(m, false);
		String s = "";
		for (DiffElement e : diff.getDifferences())
			s += e.getKind() + name(e.getLeftElement()) + name(e.getRightElement()) + name(e.getLeftParent()) + name(e.getRightParent()) + ";";
		// B, only on the left, is an addition whose parent is the right root package (fragment
		// "/"). C, only on the right, is a deletion. A, present on both sides, is a change of its
		// abstract flag.
		assertEquals("ADDITION 0.ecore//B 1.ecore/;DELETION 1.ecore//C 0.ecore/;CHANGE 0.ecore//A 1.ecore//A;", s);
		assertTrue(diff.getDifferences().get(0) instanceof ModelElementChangeLeftTarget && diff.getDifferences().get(2) instanceof AttributeChangeLeftTarget);
	}
}
